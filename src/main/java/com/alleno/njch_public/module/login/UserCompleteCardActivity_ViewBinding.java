/*
 * Binds the activity's views for ButterKnife: the constructor looks up each view by id under the
 * given root (the window's decor view by default), stores it in the activity's fields, and sends
 * clicks on five views to onViewClicked through debouncing listeners. unbind clears those fields
 * and listeners and may be called only once.
 */
package com.alleno.njch_public.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.meetsl.scardview.SCardView;

/**
 * Description: 完善就诊卡
 */

public class UserCompleteCardActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind and marks the binding as cleared.
   */
  private UserCompleteCardActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners, including views that have
   * no field in the activity.
   */
  private View tvDeleteView;

  private View llScanView;

  private View llCodeView;

  private View tvCommitView;

  private View llPickCardView;

  public UserCompleteCardActivity_ViewBinding(UserCompleteCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCompleteCardActivity_ViewBinding(final UserCompleteCardActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type; the quoted text
    // names the field in that error.
    target.tvPickCard = Utils.findRequiredViewAsType(source, R.id.tv_pick_card, "field 'tvPickCard'", TextView.class);
    target.editJzk = Utils.findRequiredViewAsType(source, R.id.edit_jzk, "field 'editJzk'", EditText.class);
    target.ivCardEg = Utils.findRequiredViewAsType(source, R.id.iv_card_eg, "field 'ivCardEg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    // The debouncing listener ignores a quick repeat click, so a double tap cannot start two
    // requests or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scDelete = Utils.findRequiredViewAsType(source, R.id.sc_delete, "field 'scDelete'", SCardView.class);
    target.llPrefix = Utils.findRequiredViewAsType(source, R.id.ll_prefix, "field 'llPrefix'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'onViewClicked'");
    target.llScan = Utils.castView(view, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    llScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code, "field 'llCode' and method 'onViewClicked'");
    target.llCode = Utils.castView(view, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    llCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Submit and the type picker have no field in the activity, only a click handler.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pick_card, "method 'onViewClicked'");
    llPickCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserCompleteCardActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is why late callbacks in the activity, such as the OCR result, check
    // editJzk for null.
    target.tvPickCard = null;
    target.editJzk = null;
    target.ivCardEg = null;
    target.tvDelete = null;
    target.scDelete = null;
    target.llPrefix = null;
    target.llScan = null;
    target.llCode = null;

    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    llScanView.setOnClickListener(null);
    llScanView = null;
    llCodeView.setOnClickListener(null);
    llCodeView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    llPickCardView.setOnClickListener(null);
    llPickCardView = null;
  }
}
