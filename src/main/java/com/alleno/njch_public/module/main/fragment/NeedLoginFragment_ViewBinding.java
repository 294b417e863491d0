/*
 * Binds NeedLoginFragment's tv_login view to its field and routes its clicks, debounced, to
 * onViewClicked. unbind nulls the field, removes the listener, and throws if the bindings were
 * already cleared.
 */
package com.alleno.njch_public.module.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class NeedLoginFragment_ViewBinding implements Unbinder {
  private NeedLoginFragment target;

  /**
   * Kept so that unbind can still detach the listener after the target's field is nulled.
   */
  private View tvLoginView;

  public NeedLoginFragment_ViewBinding(final NeedLoginFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NeedLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLogin = null;

    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
