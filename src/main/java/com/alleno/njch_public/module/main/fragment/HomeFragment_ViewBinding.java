/*
 * Connects HomeFragment's annotated fields and click method to its layout. The constructor looks
 * up each view by id, failing if a required one is missing, stores it in the target's field, and
 * wires tvMore and tvDocMore to onViewClicked through debouncing listeners. unbind reverses this:
 * it nulls every field, detaches the two listeners, and throws if it is called a second time.
 */
package com.alleno.njch_public.module.main.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners after the
   * target's fields are nulled.
   */
  private View tvMoreView;

  private View tvDocMoreView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing. The view is then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tvMore, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvDocMore, "field 'tvDocMore' and method 'onViewClicked'");
    target.tvDocMore = Utils.castView(view, R.id.tvDocMore, "field 'tvDocMore'", TextView.class);
    tvDocMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rcvOther = Utils.findRequiredViewAsType(source, R.id.rcvOther, "field 'rcvOther'", RecyclerView.class);
    target.rcvMainOp = Utils.findRequiredViewAsType(source, R.id.rcvMainOp, "field 'rcvMainOp'", RecyclerView.class);
    target.rcvMainDoc = Utils.findRequiredViewAsType(source, R.id.rcvMainDoc, "field 'rcvMainDoc'", RecyclerView.class);
    target.sliderHolder = Utils.findRequiredViewAsType(source, R.id.slider_holder, "field 'sliderHolder'", CardView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mVSpace = Utils.findRequiredView(source, R.id.v_space, "field 'mVSpace'");
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.tvMore = null;
    target.flRoot = null;
    target.tvDocMore = null;
    target.rcvOther = null;
    target.rcvMainOp = null;
    target.rcvMainDoc = null;
    target.sliderHolder = null;
    target.refreshLayout = null;
    target.mVSpace = null;

    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    tvDocMoreView.setOnClickListener(null);
    tvDocMoreView = null;
  }
}
