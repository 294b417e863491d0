/*
 * Connects DeptPatientListAcitvity's xrv and searchView fields, finding them from the window's
 * decor view when only the activity is given; xrv is bound to the recycler_view id, not to an id
 * named xrv.
 */
package com.alleno.njch_public.module.patient.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.alleno.njch_public.widget.SimpleSearchView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DeptPatientListAcitvity_ViewBinding implements Unbinder {
  private DeptPatientListAcitvity target;

  public DeptPatientListAcitvity_ViewBinding(DeptPatientListAcitvity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeptPatientListAcitvity_ViewBinding(DeptPatientListAcitvity target, View source) {
    this.target = target;

    target.xrv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'xrv'", XRecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_simple, "field 'searchView'", SimpleSearchView.class);
  }

  @Override
  public void unbind() {
    DeptPatientListAcitvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw, and the fields are then set to null so
    // the activity's null checks on xrv treat the view as gone.
    this.target = null;

    target.xrv = null;
    target.searchView = null;
  }
}
