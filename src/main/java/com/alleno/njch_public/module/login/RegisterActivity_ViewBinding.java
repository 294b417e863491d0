/*
 * Connects the registration layout to RegisterActivity using ButterKnife. It stores seven views in
 * the activity's fields. Clicks on resend, done and close are routed to onViewClicked through
 * debouncing listeners, and those three views are kept here so unbind() can remove the listeners.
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
import com.alleno.txutils.widget.PasswordLevelBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewTvResend;

  private View viewTvActivityDone;

  private View viewIvClose;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout missing any of these ids fails the bind with an
   * exception naming the field or method.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TimeCountDown.class);
    viewTvResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    target.llAnim = Utils.findRequiredViewAsType(source, R.id.ll_anim, "field 'llAnim'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.plb = Utils.findRequiredViewAsType(source, R.id.plb, "field 'plb'", PasswordLevelBar.class);
    // Done and close get listeners only, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_activity_done, "method 'onViewClicked'");
    viewTvActivityDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Bindings can be cleared once. A second call throws, and clearing fields and listeners drops
    // the references that tie the views to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResend = null;
    target.mEtPhone = null;
    target.mEditCode = null;
    target.llAnim = null;
    target.imageView = null;
    target.etPwd = null;
    target.plb = null;

    viewTvResend.setOnClickListener(null);
    viewTvResend = null;
    viewTvActivityDone.setOnClickListener(null);
    viewTvActivityDone = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
