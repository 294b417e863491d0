/*
 * Wires the views of ContactDeptListActivity from a layout into the activity's fields and clears
 * them again. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any root it is given. Each lookup throws when the id is absent or the
 * view has another type. After unbind runs, all seven view fields of the activity are null.
 */
package com.alleno.njch_public.module.contacts.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.alleno.njch_public.widget.SimpleSearchView;
import com.alleno.txutils.widget.SideBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ContactDeptListActivity_ViewBinding implements Unbinder {
    private ContactDeptListActivity target;

    /**
     * Uses the whole window as the search root, so the activity's content view must already be set
     * when this runs.
     */
    public ContactDeptListActivity_ViewBinding(ContactDeptListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContactDeptListActivity_ViewBinding(ContactDeptListActivity target, View source) {
        this.target = target;

        // The quoted field description is the text reported in the error when a required view
        // cannot be found.
        target.xrv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'xrv'", XRecyclerView.class);
        target.vSelectShow = Utils.findRequiredView(source, R.id.rl_select_show, "field 'vSelectShow'");
        target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
        target.rvSelect = Utils.findRequiredViewAsType(source, R.id.recycler_select_view, "field 'rvSelect'", RecyclerView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_simple, "field 'searchView'", SimpleSearchView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.rc_sidebar, "field 'sideBar'", SideBar.class);
        target.tvPopup = Utils.findRequiredViewAsType(source, R.id.tv_rc_popup_bg, "field 'tvPopup'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactDeptListActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound once
        // only.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xrv = null;
        target.vSelectShow = null;
        target.tvSelectCount = null;
        target.rvSelect = null;
        target.searchView = null;
        target.sideBar = null;
        target.tvPopup = null;
    }
}
