/*
 * Binds a BaseIconTabFragFragment's view pager and tab strip fields to views looked up by id under
 * a given root view. unbind later clears both fields and the link to the fragment.
 */
package com.alleno.njch_public.common.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.alleno.njch_public.widget.pagerslidingtabstrip.APSTSViewPager;
import com.alleno.njch_public.widget.pagerslidingtabstrip.AdvancedPagerSlidingTabStrip;

public class BaseIconTabFragFragment_ViewBinding implements Unbinder {
    private BaseIconTabFragFragment target;

    public BaseIconTabFragFragment_ViewBinding(BaseIconTabFragFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if R.id.vp_main is missing or is not an APSTSViewPager;
        // the quoted field name is used in that error message.
        target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", APSTSViewPager.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", AdvancedPagerSlidingTabStrip.class);
    }

    @Override
    public void unbind() {
        BaseIconTabFragFragment target = this.target;
        // The first unbind nulls target, so any second call on the same binding fails here rather
        // than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpMain = null;
        target.tabs = null;
    }
}
