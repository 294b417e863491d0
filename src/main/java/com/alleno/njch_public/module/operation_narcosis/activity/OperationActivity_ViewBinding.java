/*
 * Fills OperationActivity's SlidingTabLayout and ViewPager fields from views found by id,
 * searching the decor view when only the activity is given. A missing id or a mismatched type
 * makes findRequiredViewAsType throw, and unbind sets both fields back to null.
 */
package com.alleno.njch_public.module.operation_narcosis.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.flyco.tablayout.SlidingTabLayout;

public class OperationActivity_ViewBinding implements Unbinder {
    private OperationActivity target;

    public OperationActivity_ViewBinding(OperationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OperationActivity_ViewBinding(OperationActivity target, View source) {
        this.target = target;

        target.stlOperation = Utils.findRequiredViewAsType(source, R.id.stl_operation, "field 'stlOperation'", SlidingTabLayout.class);
        target.vpOperation = Utils.findRequiredViewAsType(source, R.id.vp_operation, "field 'vpOperation'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OperationActivity target = this.target;
        // Because target is cleared before the fields, a second call to unbind fails at once
        // instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stlOperation = null;
        target.vpOperation = null;
    }
}
