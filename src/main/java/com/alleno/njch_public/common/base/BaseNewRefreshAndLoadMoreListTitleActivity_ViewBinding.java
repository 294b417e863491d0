/*
 * Binds the xrv list and the flBaseRefresh frame of a BaseNewRefreshAndLoadMoreListTitleActivity
 * to their views by id, and clears both fields on unbind.
 */
package com.alleno.njch_public.common.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BaseNewRefreshAndLoadMoreListTitleActivity_ViewBinding implements Unbinder {
    private BaseNewRefreshAndLoadMoreListTitleActivity target;

    public BaseNewRefreshAndLoadMoreListTitleActivity_ViewBinding(BaseNewRefreshAndLoadMoreListTitleActivity target) {
        // Uses the window's decor view as the search root; this form is for binding an activity
        // after its content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public BaseNewRefreshAndLoadMoreListTitleActivity_ViewBinding(BaseNewRefreshAndLoadMoreListTitleActivity target, View source) {
        this.target = target;

        // Both lookups are required, so a layout missing R.id.xrv or R.id.fl_base_refresh, or
        // holding another view type there, throws during binding.
        target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
        target.flBaseRefresh = Utils.findRequiredViewAsType(source, R.id.fl_base_refresh, "field 'flBaseRefresh'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BaseNewRefreshAndLoadMoreListTitleActivity target = this.target;
        // unbind is allowed once per binding; the null target left by the first call makes a
        // second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xrv = null;
        target.flBaseRefresh = null;
    }
}
