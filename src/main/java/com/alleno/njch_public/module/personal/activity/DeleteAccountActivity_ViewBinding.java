/*
 * Connects DeleteAccountActivity's annotated fields to its layout. The constructor looks up each
 * view by id under a root view, casts it to the field's type and stores it. It gives the three
 * clickable views a debouncing listener that forwards to onViewClicked. unbind reverses this by
 * nulling the fields and listeners, and it may run only once per instance.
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
import com.alleno.njch_public.widget.TimeCountDown;

public class DeleteAccountActivity_ViewBinding implements Unbinder {
  private DeleteAccountActivity target;

  /**
   * Views with listeners are kept here because unbind nulls the activity's fields before it
   * removes the listeners.
   */
  private View tvResendView;

  private View ivCheckView;

  private View tvUrlView;

  /**
   * With no root given, the window's decor view is searched, which covers the whole activity
   * layout.
   */
  public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeleteAccountActivity_ViewBinding(final DeleteAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is missing from
    // the layout, so a layout change fails at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TimeCountDown.class);
    tvResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mEtPhone and mEditCode get no listener, so they are looked up and cast in one step.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", TextView.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onViewClicked'");
    target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    ivCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_url, "field 'tvUrl' and method 'onViewClicked'");
    target.tvUrl = Utils.castView(view, R.id.tv_url, "field 'tvUrl'", TextView.class);
    tvUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeleteAccountActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResend = null;
    target.mEtPhone = null;
    target.mEditCode = null;
    target.ivCheck = null;
    target.tvUrl = null;

    tvResendView.setOnClickListener(null);
    tvResendView = null;
    ivCheckView.setOnClickListener(null);
    ivCheckView = null;
    tvUrlView.setOnClickListener(null);
    tvUrlView = null;
  }
}
