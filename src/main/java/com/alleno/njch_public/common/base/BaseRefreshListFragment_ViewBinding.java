package com.alleno.njch_public.common.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Fills BaseRefreshListFragment's xrv and flBaseRefresh from the source view by id, failing if
 * either view is missing or of the wrong type, and sets both to null again in unbind.
 */
public class BaseRefreshListFragment_ViewBinding implements Unbinder {
    private BaseRefreshListFragment target;

    public BaseRefreshListFragment_ViewBinding(BaseRefreshListFragment target, View source) {
        this.target = target;

        target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
        target.flBaseRefresh = Utils.findRequiredViewAsType(source, R.id.fl_base_refresh, "field 'flBaseRefresh'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BaseRefreshListFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xrv = null;
        target.flBaseRefresh = null;
    }
}
