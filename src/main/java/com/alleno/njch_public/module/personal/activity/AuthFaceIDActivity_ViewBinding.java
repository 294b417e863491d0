/*
 * Connects AuthFaceIDActivity's annotated fields to views found by ID under the given root, and
 * routes clicks on the card-type label, the photo area and the commit button to onViewClicked.
 * Each lookup throws an error that names the field if the view is missing or has the wrong type.
 * unbind reverses all of this once: it nulls the fields, clears the listeners and throws if called
 * again.
 */
package com.alleno.njch_public.module.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class AuthFaceIDActivity_ViewBinding implements Unbinder {
  private AuthFaceIDActivity target;

  private View idCardTypeView;

  private View pickFaceView;

  private View commitView;

  public AuthFaceIDActivity_ViewBinding(AuthFaceIDActivity target) {
    // Without an explicit root it searches the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AuthFaceIDActivity_ViewBinding(final AuthFaceIDActivity target, View source) {
    this.target = target;

    View view;
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.ivHeaderPlaceHolder = Utils.findRequiredViewAsType(source, R.id.iv_header_place_holder, "field 'ivHeaderPlaceHolder'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvTipName = Utils.findRequiredViewAsType(source, R.id.tv_tip_name, "field 'tvTipName'", TextView.class);
    target.tvTipIdCard = Utils.findRequiredViewAsType(source, R.id.tv_tip_id_card, "field 'tvTipIdCard'", TextView.class);
    // tv_id_card_type is both a field and a click target, so a single lookup feeds both the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.tv_id_card_type, "field 'tvIdCardType' and method 'onViewClicked'");
    target.tvIdCardType = Utils.castView(view, R.id.tv_id_card_type, "field 'tvIdCardType'", TextView.class);
    idCardTypeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.liFace = Utils.findRequiredViewAsType(source, R.id.li_face, "field 'liFace'", LinearLayout.class);
    // ll_pick_face and tv_commit set no fields; their views are kept only so unbind can clear
    // their listeners.
    view = Utils.findRequiredView(source, R.id.ll_pick_face, "method 'onViewClicked'");
    pickFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AuthFaceIDActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.ivHeaderPlaceHolder = null;
    target.etName = null;
    target.etIdCard = null;
    target.tvTips = null;
    target.tvTipName = null;
    target.tvTipIdCard = null;
    target.tvIdCardType = null;
    target.liFace = null;

    // Clearing the listeners stops these views from holding references to the activity.
    idCardTypeView.setOnClickListener(null);
    idCardTypeView = null;
    pickFaceView.setOnClickListener(null);
    pickFaceView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
