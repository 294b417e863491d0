/*
 * ButterKnife binding for DeptPatientFragment1. The constructor looks up five views by id in the
 * source view and assigns them to the fragment's package-private fields. findRequiredViewAsType
 * throws if any view is missing or is not of the expected class. unbind reverses this, nulling
 * every field.
 */
package com.alleno.njch_public.module.patient.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.alleno.njch_public.widget.ExpandStickyRecyclerView;

public class DeptPatientFragment1_ViewBinding implements Unbinder {
  private DeptPatientFragment1 target;

  public DeptPatientFragment1_ViewBinding(DeptPatientFragment1 target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", ExpandStickyRecyclerView.class);
    target.tvDept0 = Utils.findRequiredViewAsType(source, R.id.tv_dept0, "field 'tvDept0'", TextView.class);
    target.llPatientExplv0 = Utils.findRequiredViewAsType(source, R.id.ll_patient_explv0, "field 'llPatientExplv0'", LinearLayout.class);
    target.tvDeptCount = Utils.findRequiredViewAsType(source, R.id.tv_dept_count, "field 'tvDeptCount'", TextView.class);
    target.ivArrowDept0 = Utils.findRequiredViewAsType(source, R.id.iv_patient_arrow0, "field 'ivArrowDept0'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeptPatientFragment1 target = this.target;
    // Because target is nulled just below, a second unbind fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from holding views after unbinding.
    target.rv = null;
    target.tvDept0 = null;
    target.llPatientExplv0 = null;
    target.tvDeptCount = null;
    target.ivArrowDept0 = null;
  }
}
