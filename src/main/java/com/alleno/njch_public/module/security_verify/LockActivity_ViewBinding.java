/*
 * Connects LockActivity's five view fields to the views with the matching ids under the given
 * root, by default the window's decor view, and unbind sets those fields back to null.
 * Butterknife's findRequired helpers throw when a view is missing or of another type.
 */
package com.alleno.njch_public.module.security_verify;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.alleno.njch_public.R;

public class LockActivity_ViewBinding implements Unbinder {
  private LockActivity target;

  public LockActivity_ViewBinding(LockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LockActivity_ViewBinding(LockActivity target, View source) {
    this.target = target;

    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'mPatternLockView'", PatternLockView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvPain = Utils.findRequiredViewAsType(source, R.id.tv_pain_again, "field 'tvPain'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.viewShow = Utils.findRequiredView(source, R.id.ll_show, "field 'viewShow'");
  }

  @Override
  public void unbind() {
    LockActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatternLockView = null;
    target.tvTips = null;
    target.tvPain = null;
    target.tvCommit = null;
    target.viewShow = null;
  }
}
