/*
 * Binds ResetInitPwdActivity's password fields and strength bar, and attaches debouncing click
 * listeners to close, done and skip. Each listener forwards the clicked view to onViewClicked so
 * it can switch on the ID. The one-argument constructor uses the window's decor view as the root.
 * unbind clears the fields and listeners a single time and throws on a second call.
 */
package com.alleno.njch_public.module.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.alleno.txutils.widget.PasswordLevelBar;

public class ResetInitPwdActivity_ViewBinding implements Unbinder {
  private ResetInitPwdActivity target;

  /**
   * Held only so that unbind can remove the listener.
   */
  private View closeView;

  private View doneView;

  private View skipView;

  public ResetInitPwdActivity_ViewBinding(ResetInitPwdActivity target) {
    // Uses the decor view so the lookups cover the whole window content; the activity's layout
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ResetInitPwdActivity_ViewBinding(final ResetInitPwdActivity target, View source) {
    this.target = target;

    View view;
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    target.editPwdconfirm = Utils.findRequiredViewAsType(source, R.id.edit_pwdconfirm, "field 'editPwdconfirm'", EditText.class);
    target.plb = Utils.findRequiredViewAsType(source, R.id.plb, "field 'plb'", PasswordLevelBar.class);
    // Close, done and skip have no fields; only the views that carry their listeners are kept.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_done, "method 'onViewClicked'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ResetInitPwdActivity target = this.target;
    // A null target marks the bindings as already cleared, so a repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPwd = null;
    target.editPwdconfirm = null;
    target.plb = null;

    closeView.setOnClickListener(null);
    closeView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
