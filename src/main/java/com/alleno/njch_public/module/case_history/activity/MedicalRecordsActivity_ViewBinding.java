/*
 * Looks up scroll_view, tvError and frameLayout in MedicalRecordsActivity's view tree and assigns
 * them to its fields, then sets them to null on unbind. scroll_view uses findRequiredView with no
 * type check because the field is a plain View. The other two fields are checked against TextView
 * and FrameLayout.
 */
package com.alleno.njch_public.module.case_history.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class MedicalRecordsActivity_ViewBinding implements Unbinder {
  private MedicalRecordsActivity target;

  public MedicalRecordsActivity_ViewBinding(MedicalRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MedicalRecordsActivity_ViewBinding(MedicalRecordsActivity target, View source) {
    this.target = target;

    target.scroll_view = Utils.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_medical, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MedicalRecordsActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.tvError = null;
    target.frameLayout = null;
  }
}
