/*
 * Binds the doctor list screen's views by resource id onto the activity's fields and clears them
 * again on unbind. The one-argument constructor searches under the window's decor view. unbind
 * works only once: a second call finds the target already cleared and throws.
 */
package com.alleno.njch_public.module.contacts.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.alleno.njch_public.widget.SimpleSearchView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ContactDoctorListActivity_ViewBinding implements Unbinder {
    private ContactDoctorListActivity target;

    /**
     * The search root is the window's decor view, so this must run after the content view is set;
     * otherwise each required lookup throws.
     */
    public ContactDoctorListActivity_ViewBinding(ContactDoctorListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContactDoctorListActivity_ViewBinding(ContactDoctorListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or has the wrong type; the quoted
        // text names the field in that error.
        target.xrv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'xrv'", XRecyclerView.class);
        target.vSelectShow = Utils.findRequiredView(source, R.id.rl_select_show, "field 'vSelectShow'");
        target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
        target.rvSelect = Utils.findRequiredViewAsType(source, R.id.recycler_select_view, "field 'rvSelect'", RecyclerView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_simple, "field 'searchView'", SimpleSearchView.class);
    }

    @Override
    public void unbind() {
        ContactDoctorListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call fail the null check above.
        this.target = null;

        target.xrv = null;
        target.vSelectShow = null;
        target.tvSelectCount = null;
        target.rvSelect = null;
        target.searchView = null;
    }
}
