/*
 * Finds a DoctorAdviceActivity's tab strip and pager by id and assigns them to its fields, then
 * sets them back to null on unbind.
 */
package com.alleno.njch_public.module.doctor_advice.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.flyco.tablayout.SlidingTabLayout;

public class DoctorAdviceActivity_ViewBinding implements Unbinder {
  private DoctorAdviceActivity target;

  public DoctorAdviceActivity_ViewBinding(DoctorAdviceActivity target) {
    // When no view is given, the lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DoctorAdviceActivity_ViewBinding(DoctorAdviceActivity target, View source) {
    this.target = target;

    target.stlPatient = Utils.findRequiredViewAsType(source, R.id.stl_patient, "field 'stlPatient'", SlidingTabLayout.class);
    target.vpPatient = Utils.findRequiredViewAsType(source, R.id.vp_patient, "field 'vpPatient'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DoctorAdviceActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlPatient = null;
    target.vpPatient = null;
  }
}
