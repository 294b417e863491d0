/*
 * Wires RegisterFragment's views from the given root view. It looks up each required view by ID,
 * assigns it to the fragment's field, and attaches debouncing click listeners that forward the
 * resend and done buttons to onViewClicked. unbind reverses this a single time, nulling the fields
 * and listeners, and throws if it is called again.
 */
package com.alleno.njch_public.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.alleno.njch_public.widget.TimeCountDown;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View tvResendView;

  private View doneView;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is missing from the layout, so a layout without tv_resend
    // fails at bind time rather than at the first click.
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TimeCountDown.class);
    tvResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    target.llAnim = Utils.findRequiredViewAsType(source, R.id.ll_anim, "field 'llAnim'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // tv_activity_done has no field, only a click handler, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.tv_activity_done, "method 'onViewClicked'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // target also serves as the bound flag: clearing it first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResend = null;
    target.mEtPhone = null;
    target.mEditCode = null;
    target.llAnim = null;
    target.imageView = null;
    target.etPwd = null;

    tvResendView.setOnClickListener(null);
    tvResendView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
