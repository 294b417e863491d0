/*
 * Binds ContactFragment's five view fields by id from the inflated layout, failing if a required
 * view is missing or has the wrong type. unbind sets them all back to null.
 */
package com.alleno.njch_public.module.contacts.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.alleno.njch_public.widget.SimpleSearchView;
import com.alleno.txutils.widget.SideBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ContactFragment_ViewBinding implements Unbinder {
	private ContactFragment target;


	public ContactFragment_ViewBinding(ContactFragment target, View source) {
		this.target = target;

		target.xrv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'xrv'", XRecyclerView.class);
		target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_simple, "field 'searchView'", SimpleSearchView.class);
		target.sideBar = Utils.findRequiredViewAsType(source, R.id.rc_sidebar, "field 'sideBar'", SideBar.class);
		target.tvPopup = Utils.findRequiredViewAsType(source, R.id.tv_rc_popup_bg, "field 'tvPopup'", TextView.class);
		// loadingView is declared as a plain View, so only its presence is checked, not its type.
		target.loadingView = Utils.findRequiredView(source, R.id.loading_indicatorview, "field 'loadingView'");
	}

	@Override
	public void unbind() {
		ContactFragment target = this.target;
		// target is nulled on the first call, so a second unbind throws instead of clearing the
		// fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.xrv = null;
		target.searchView = null;
		target.sideBar = null;
		target.tvPopup = null;
		target.loadingView = null;

	}
}
