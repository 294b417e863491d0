/*
 * Finds the commit button under the given root, assigns it to CompleteSuccessActivity's tvCommit,
 * and routes its clicks to the no-argument onViewClicked through a debouncing listener that
 * filters rapid repeat taps. unbind clears the field and the listener once and throws on a second
 * call.
 */
package com.alleno.njch_public.module.personal.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class CompleteSuccessActivity_ViewBinding implements Unbinder {
  private CompleteSuccessActivity target;

  private View commitView;

  /**
   * Without an explicit root it searches the activity window's decor view, so the layout must
   * already be set.
   */
  public CompleteSuccessActivity_ViewBinding(CompleteSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompleteSuccessActivity_ViewBinding(final CompleteSuccessActivity target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and the method because this one view serves as both.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CompleteSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommit = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
