/*
 * Binds PatientFragment's tab strip and view pager to the views with ids stl_patient and
 * vp_patient inside source, and clears them again on unbind. The constructor throws if either view
 * is missing or has the wrong type. unbind may run only once, because it clears target and a
 * second call throws IllegalStateException.
 */
package com.alleno.njch_public.module.main.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.flyco.tablayout.SlidingTabLayout;

public class PatientFragment_ViewBinding implements Unbinder {
    private PatientFragment target;

    public PatientFragment_ViewBinding(PatientFragment target, View source) {
        this.target = target;

        target.stlPatient = Utils.findRequiredViewAsType(source, R.id.stl_patient, "field 'stlPatient'", SlidingTabLayout.class);
        target.vpPatient = Utils.findRequiredViewAsType(source, R.id.vp_patient, "field 'vpPatient'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PatientFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stlPatient = null;
        target.vpPatient = null;
    }
}
