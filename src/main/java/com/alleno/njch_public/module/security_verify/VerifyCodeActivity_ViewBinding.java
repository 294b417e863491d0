/*
 * Fills VerifyCodeActivity's four view fields from the views with matching ids under the given
 * root, the window's decor view by default, and sends clicks on the next and resend views to
 * onViewClicked through debouncing listeners. unbind sets the fields to null and removes those two
 * listeners, using its own references to the clicked views so it can still reach them after the
 * activity's fields are cleared.
 */
package com.alleno.njch_public.module.security_verify;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.alleno.njch_public.widget.TimeCountDown;

public class VerifyCodeActivity_ViewBinding implements Unbinder {
  private VerifyCodeActivity target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View viewActivityNext;

  private View viewResend;

  public VerifyCodeActivity_ViewBinding(VerifyCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifyCodeActivity_ViewBinding(final VerifyCodeActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_next, "field 'tvActivityNext' and method 'onViewClicked'");
    target.tvActivityNext = Utils.castView(view, R.id.tv_activity_next, "field 'tvActivityNext'", TextView.class);
    viewActivityNext = view;
    // DebouncingOnClickListener ignores further clicks until shortly after the first one is
    // handled, so a quick double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TimeCountDown.class);
    viewResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
  }

  @Override
  public void unbind() {
    VerifyCodeActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvActivityNext = null;
    target.tvResend = null;
    target.editCode = null;

    viewActivityNext.setOnClickListener(null);
    viewActivityNext = null;
    viewResend.setOnClickListener(null);
    viewResend = null;
  }
}
