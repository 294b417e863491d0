/*
 * Generated ButterKnife binding that fills the pager, the five bottom-bar views and the tips text
 * of BaseIconTabFragFragmentMiniProgram from a given view tree, and nulls the same fields on
 * unbind.
 */
package com.alleno.njch_public.common.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.alleno.njch_public.widget.pagerslidingtabstrip.APSTSViewPager;

public class BaseIconTabFragFragmentMiniProgram_ViewBinding implements Unbinder {
  private BaseIconTabFragFragmentMiniProgram target;

  /**
   * There is no window-based constructor here; the caller passes the view tree to search.
   */
  public BaseIconTabFragFragmentMiniProgram_ViewBinding(BaseIconTabFragFragmentMiniProgram target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another type, so the
    // layout must contain all seven ids.
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", APSTSViewPager.class);
    target.li_home = Utils.findRequiredViewAsType(source, R.id.bottom_bar_home, "field 'li_home'", LinearLayout.class);
    target.li_message = Utils.findRequiredViewAsType(source, R.id.bottom_bar_message, "field 'li_message'", LinearLayout.class);
    target.rl_Card = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rl_Card'", RelativeLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.li_daily = Utils.findRequiredViewAsType(source, R.id.bottom_bar_daily, "field 'li_daily'", LinearLayout.class);
    target.li_personal = Utils.findRequiredViewAsType(source, R.id.bottom_bar_personal, "field 'li_personal'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseIconTabFragFragmentMiniProgram target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment holds no view references
    // after unbinding.
    target.vpMain = null;
    target.li_home = null;
    target.li_message = null;
    target.rl_Card = null;
    target.tv_tips = null;
    target.li_daily = null;
    target.li_personal = null;
  }
}
