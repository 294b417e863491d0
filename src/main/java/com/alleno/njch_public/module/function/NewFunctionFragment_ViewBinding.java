/*
 * Fills NewFunctionFragment's two ButterKnife fields from a given root view and clears them again
 * in unbind.
 */
package com.alleno.njch_public.module.function;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NewFunctionFragment_ViewBinding implements Unbinder {
  private NewFunctionFragment target;

  public NewFunctionFragment_ViewBinding(NewFunctionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or of another type, so both views must
    // exist under source.
    target.recentView = Utils.findRequiredViewAsType(source, R.id.recent_view, "field 'recentView'", RecyclerView.class);
    target.allView = Utils.findRequiredViewAsType(source, R.id.all_view, "field 'allView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    NewFunctionFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first so the binding no longer holds the fragment.
    this.target = null;

    target.recentView = null;
    target.allView = null;
  }
}
