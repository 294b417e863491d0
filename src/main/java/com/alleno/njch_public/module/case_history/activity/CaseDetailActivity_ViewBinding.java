/*
 * Finds the four TextViews of CaseDetailActivity by id and assigns them to its fields, then sets
 * them back to null on unbind. The one-argument constructor uses the window's decor view as the
 * root to search. Each lookup goes through Utils.findRequiredViewAsType, which receives the quoted
 * field name to report when the id is missing or the view is of another type.
 */
package com.alleno.njch_public.module.case_history.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class CaseDetailActivity_ViewBinding implements Unbinder {
  private CaseDetailActivity target;

  public CaseDetailActivity_ViewBinding(CaseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CaseDetailActivity_ViewBinding(CaseDetailActivity target, View source) {
    this.target = target;

    target.tvCaseDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_time, "field 'tvCaseDetailTime'", TextView.class);
    target.tvCaseDetailDoctor = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_doctor, "field 'tvCaseDetailDoctor'", TextView.class);
    target.tvCaseDetailType = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_type, "field 'tvCaseDetailType'", TextView.class);
    target.tvCaseDetailDetail = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_detail, "field 'tvCaseDetailDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    CaseDetailActivity target = this.target;
    // unbind can succeed only once, because target is set to null below and a second call reaches
    // this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the view tree.
    target.tvCaseDetailTime = null;
    target.tvCaseDetailDoctor = null;
    target.tvCaseDetailType = null;
    target.tvCaseDetailDetail = null;
  }
}
