/*
 * ButterKnife binding for DeptPatientFrag. The constructor looks up xrv and fl_base_refresh in the
 * source view and assigns them to the fragment's fields; findRequiredViewAsType throws if a view
 * is missing or of the wrong type. unbind nulls both fields and the target, so a second unbind
 * throws IllegalStateException.
 */
package com.alleno.njch_public.module.patient.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DeptPatientFrag_ViewBinding implements Unbinder {
  private DeptPatientFrag target;

  public DeptPatientFrag_ViewBinding(DeptPatientFrag target, View source) {
    this.target = target;

    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
    target.flBaseRefresh = Utils.findRequiredViewAsType(source, R.id.fl_base_refresh, "field 'flBaseRefresh'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DeptPatientFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv = null;
    target.flBaseRefresh = null;
  }
}
