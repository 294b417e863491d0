/*
 * Binds the XRecyclerView with id xrv into the activity's field and nulls it on unbind. No click
 * listeners are involved. The lookup throws if the layout has no such view, and a second unbind
 * throws IllegalStateException because target is cleared first.
 */
package com.alleno.njch_public.module.patient.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SimplePatientListActivity_ViewBinding implements Unbinder {
  private SimplePatientListActivity target;

  public SimplePatientListActivity_ViewBinding(SimplePatientListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SimplePatientListActivity_ViewBinding(SimplePatientListActivity target, View source) {
    this.target = target;

    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    SimplePatientListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv = null;
  }
}
