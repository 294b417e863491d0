/*
 * Connects the consultation activity's tab strip and view pager fields to their views in the
 * layout, and clears those fields again on unbind.
 */
package com.alleno.njch_public.module.main.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ConsultationRecordActivity_ViewBinding implements Unbinder {
  private ConsultationRecordActivity target;

  public ConsultationRecordActivity_ViewBinding(ConsultationRecordActivity target) {
    // With no source view given, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ConsultationRecordActivity_ViewBinding(ConsultationRecordActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view has another type, so both ids must
    // exist in the layout.
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ConsultationRecordActivity target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stl = null;
    target.vp = null;
  }
}
