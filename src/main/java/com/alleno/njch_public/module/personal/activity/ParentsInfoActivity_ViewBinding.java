/*
 * Connects ParentsInfoActivity's layout views to its fields and click handler. The constructor
 * finds each view, fails if one is missing, and routes four clickable views to onViewClicked
 * through debouncing listeners. unbind clears those fields and listeners, and may be called only
 * once.
 */
package com.alleno.njch_public.module.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class ParentsInfoActivity_ViewBinding implements Unbinder {
  private ParentsInfoActivity target;

  /**
   * Each field keeps one clicked view so unbind can remove its listener. The view for
   * tv_parent_id_card_type is stored in the first one.
   */
  private View view2131298582;

  private View view2131297241;

  private View view2131298429;

  private View view2131297332;

  public ParentsInfoActivity_ViewBinding(ParentsInfoActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  public ParentsInfoActivity_ViewBinding(final ParentsInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvAddressArea = Utils.findRequiredViewAsType(source, R.id.tv_address_area, "field 'tvAddressArea'", TextView.class);
    // This view is used both as a field and as a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_parent_id_card_type, "field 'tvParentIdCardType' and method 'onViewClicked'");
    target.tvParentIdCardType = Utils.castView(view, R.id.tv_parent_id_card_type, "field 'tvParentIdCardType'", TextView.class);
    view2131298582 = view;
    // The debouncing listener ignores a second click that arrives during the same dispatch, which
    // helps prevent double submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editRealName = Utils.findRequiredViewAsType(source, R.id.edit_real_name, "field 'editRealName'", EditText.class);
    target.editParentIdCard = Utils.findRequiredViewAsType(source, R.id.edit_parent_id_card, "field 'editParentIdCard'", EditText.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.ivHeaderPlaceHolder = Utils.findRequiredViewAsType(source, R.id.iv_header_place_holder, "field 'ivHeaderPlaceHolder'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_address_area, "method 'onViewClicked'");
    view2131297241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view2131298429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pick_face, "method 'onViewClicked'");
    view2131297332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ParentsInfoActivity target = this.target;
    // A second call fails here, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddressArea = null;
    target.tvParentIdCardType = null;
    target.editRealName = null;
    target.editParentIdCard = null;
    target.ivHeader = null;
    target.ivHeaderPlaceHolder = null;

    view2131298582.setOnClickListener(null);
    view2131298582 = null;
    view2131297241.setOnClickListener(null);
    view2131297241 = null;
    view2131298429.setOnClickListener(null);
    view2131298429 = null;
    view2131297332.setOnClickListener(null);
    view2131297332 = null;
  }
}
