/*
 * Connects the grid, root layout and error text fields of the detail-list activity to their views,
 * and clears them on unbind.
 */
package com.alleno.njch_public.module.main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class FunDetailListActivity_ViewBinding implements Unbinder {
  private FunDetailListActivity target;

  public FunDetailListActivity_ViewBinding(FunDetailListActivity target) {
    // With no source view given, lookups search the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FunDetailListActivity_ViewBinding(FunDetailListActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has the wrong type.
    target.rcvMainOp = Utils.findRequiredViewAsType(source, R.id.rcvMainOp, "field 'rcvMainOp'", RecyclerView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    FunDetailListActivity target = this.target;
    // Calling unbind a second time throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvMainOp = null;
    target.llRoot = null;
    target.tvError = null;
  }
}
