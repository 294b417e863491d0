/*
 * Generated ButterKnife binding that fills the pager and tab strip fields of BaseIconTabActivity
 * from a view tree and clears them again on unbind.
 */
package com.alleno.njch_public.common.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.alleno.njch_public.widget.pagerslidingtabstrip.APSTSViewPager;
import com.alleno.njch_public.widget.pagerslidingtabstrip.AdvancedPagerSlidingTabStrip;

public class BaseIconTabActivity_ViewBinding implements Unbinder {
  private BaseIconTabActivity target;

  public BaseIconTabActivity_ViewBinding(BaseIconTabActivity target) {
    // Uses the window's decor view as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  public BaseIconTabActivity_ViewBinding(BaseIconTabActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type.
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", APSTSViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", AdvancedPagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    BaseIconTabActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMain = null;
    target.tabs = null;
  }
}
