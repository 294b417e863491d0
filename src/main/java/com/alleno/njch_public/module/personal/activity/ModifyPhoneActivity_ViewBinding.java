/*
 * Connects ModifyPhoneActivity's phone field, code field and resend view to views by id. It also
 * routes clicks on the resend view to onViewClicked through ButterKnife's
 * DebouncingOnClickListener, which suppresses rapid repeated clicks. tvResendView keeps a
 * reference to that view so unbind can remove the click listener after the activity's fields are
 * set to null.
 */
package com.alleno.njch_public.module.personal.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.alleno.njch_public.widget.TimeCountDown;
import com.alleno.txutils.widget.CleanableEditText;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View tvResendView;

  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", CleanableEditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    // One lookup serves both the field and the click binding, so its error message names both.
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    // Fails if the view with id tv_resend is not a TimeCountDown.
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TimeCountDown.class);
    tvResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.editCode = null;
    target.tvResend = null;

    // After unbind the view no longer calls onViewClicked on the activity.
    tvResendView.setOnClickListener(null);
    tvResendView = null;
  }
}
