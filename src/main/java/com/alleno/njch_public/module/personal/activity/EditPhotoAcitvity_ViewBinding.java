/*
 * Connects EditPhotoAcitvity's annotated fields to its layout; ButterKnife.bind(this) in the
 * activity's onCreate constructs it with the activity. The constructor finds each view by id under
 * the decor view, casts it and assigns it, and gives the five toolbar views a debouncing listener
 * that forwards every tap to onViewClicked. unbind clears the fields and listeners, and a second
 * call throws.
 */
package com.alleno.njch_public.module.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.edmodo.cropper.CropImageView;

public class EditPhotoAcitvity_ViewBinding implements Unbinder {
  private EditPhotoAcitvity target;

  /**
   * Each clickable view is held here so unbind can remove its listener after the activity's field
   * has been nulled.
   */
  private View tvEditPhotoCloseView;

  private View ivEditPhoneRotateView;

  private View ivEditPhoneResetView;

  private View ivEditPhoneScaleView;

  private View tvEditPhotoFinishView;

  /**
   * Used by ButterKnife.bind(Activity); searching from the decor view reaches every view in the
   * activity's layout.
   */
  public EditPhotoAcitvity_ViewBinding(EditPhotoAcitvity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPhotoAcitvity_ViewBinding(final EditPhotoAcitvity target, View source) {
    this.target = target;

    View view;
    // The crop view gets no click listener; the activity drives it only through method calls.
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    // findRequiredView throws with a message naming the field and handler when the id is missing
    // from the layout, so a renamed id fails at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.tv_edit_photo_close, "field 'tvEditPhotoClose' and method 'onViewClicked'");
    target.tvEditPhotoClose = Utils.castView(view, R.id.tv_edit_photo_close, "field 'tvEditPhotoClose'", TextView.class);
    tvEditPhotoCloseView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap from any bound view
    // is still pending, so quick double taps on finish do not start two crops.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_phone_rotate, "field 'ivEditPhoneRotate' and method 'onViewClicked'");
    target.ivEditPhoneRotate = Utils.castView(view, R.id.iv_edit_phone_rotate, "field 'ivEditPhoneRotate'", ImageView.class);
    ivEditPhoneRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_phone_reset, "field 'ivEditPhoneReset' and method 'onViewClicked'");
    target.ivEditPhoneReset = Utils.castView(view, R.id.iv_edit_phone_reset, "field 'ivEditPhoneReset'", ImageView.class);
    ivEditPhoneResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_phone_scale, "field 'ivEditPhoneScale' and method 'onViewClicked'");
    target.ivEditPhoneScale = Utils.castView(view, R.id.iv_edit_phone_scale, "field 'ivEditPhoneScale'", ImageView.class);
    ivEditPhoneScaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_photo_finish, "field 'tvEditPhotoFinish' and method 'onViewClicked'");
    target.tvEditPhotoFinish = Utils.castView(view, R.id.tv_edit_photo_finish, "field 'tvEditPhotoFinish'", TextView.class);
    tvEditPhotoFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditPhotoAcitvity target = this.target;
    // target serves as the bound flag, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropImageView = null;
    target.tvEditPhotoClose = null;
    target.ivEditPhoneRotate = null;
    target.ivEditPhoneReset = null;
    target.ivEditPhoneScale = null;
    target.tvEditPhotoFinish = null;

    // Removing the listeners also drops the anonymous listeners' captured reference to the
    // activity.
    tvEditPhotoCloseView.setOnClickListener(null);
    tvEditPhotoCloseView = null;
    ivEditPhoneRotateView.setOnClickListener(null);
    ivEditPhoneRotateView = null;
    ivEditPhoneResetView.setOnClickListener(null);
    ivEditPhoneResetView = null;
    ivEditPhoneScaleView.setOnClickListener(null);
    ivEditPhoneScaleView = null;
    tvEditPhotoFinishView.setOnClickListener(null);
    tvEditPhotoFinishView = null;
  }
}
