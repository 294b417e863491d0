/*
 * Binds the search screen's two icons and its input field into the activity's fields. Each icon
 * click is routed to onClick. unbind clears the fields and detaches both listeners, and a second
 * call throws.
 */
package com.alleno.njch_public.module.patient.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.alleno.txutils.widget.CleanableEditText;

public class SearchPatientActivity_ViewBinding implements Unbinder {
  private SearchPatientActivity target;

  private View searchView;
  private View leftView;

  public SearchPatientActivity_ViewBinding(SearchPatientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchPatientActivity_ViewBinding(final SearchPatientActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id, and the description string names the field
    // and the method it was needed for.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The input field gets only a field here; its editor-action listener is attached later in
    // initView.
    target.tvSearchInHospitalNo = Utils.findRequiredViewAsType(source, R.id.tv_search_in_hospital_no, "field 'tvSearchInHospitalNo'", CleanableEditText.class);
  }

  @Override
  public void unbind() {
    SearchPatientActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.ivLeft = null;
    target.tvSearchInHospitalNo = null;

    searchView.setOnClickListener(null);
    searchView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
