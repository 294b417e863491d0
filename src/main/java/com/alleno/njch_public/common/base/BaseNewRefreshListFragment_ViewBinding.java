/*
 * Binds the xrv list and the flBaseRefresh frame of a BaseNewRefreshListFragment to views found by
 * id under the given root, and clears them on unbind.
 */
package com.alleno.njch_public.common.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BaseNewRefreshListFragment_ViewBinding implements Unbinder {
    private BaseNewRefreshListFragment target;

    public BaseNewRefreshListFragment_ViewBinding(BaseNewRefreshListFragment target, View source) {
        this.target = target;

        // The lookup throws if R.id.xrv is missing or is not an XRecyclerView, so the fragment's
        // layout must contain it.
        target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
        target.flBaseRefresh = Utils.findRequiredViewAsType(source, R.id.fl_base_refresh, "field 'flBaseRefresh'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BaseNewRefreshListFragment target = this.target;
        // A binding clears only once; the null target after the first unbind makes a repeat call
        // fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xrv = null;
        target.flBaseRefresh = null;
    }
}
