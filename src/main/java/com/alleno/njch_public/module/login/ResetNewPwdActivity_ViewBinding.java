/*
 * Binds ResetNewPwdActivity's two password fields, done button and strength bar, and attaches a
 * debouncing listener that calls the no-argument onViewClicked. unbind nulls the fields and the
 * listener, and throws if the bindings were already cleared.
 */
package com.alleno.njch_public.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.alleno.txutils.widget.PasswordLevelBar;

public class ResetNewPwdActivity_ViewBinding implements Unbinder {
  private ResetNewPwdActivity target;

  private View doneView;

  public ResetNewPwdActivity_ViewBinding(ResetNewPwdActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ResetNewPwdActivity_ViewBinding(final ResetNewPwdActivity target, View source) {
    this.target = target;

    View view;
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    target.editPwdconfirm = Utils.findRequiredViewAsType(source, R.id.edit_pwdconfirm, "field 'editPwdconfirm'", EditText.class);
    // Done is both a field and a click target, so it is looked up once and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_activity_done, "field 'tvActivityDone' and method 'onViewClicked'");
    target.tvActivityDone = Utils.castView(view, R.id.tv_activity_done, "field 'tvActivityDone'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler takes no View, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.plb = Utils.findRequiredViewAsType(source, R.id.plb, "field 'plb'", PasswordLevelBar.class);
  }

  @Override
  public void unbind() {
    ResetNewPwdActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPwd = null;
    target.editPwdconfirm = null;
    target.tvActivityDone = null;
    target.plb = null;

    doneView.setOnClickListener(null);
    doneView = null;
  }
}
