/*
 * Binds MyDetailAddressActivity's two input views and the click on the area row, and clears them
 * on unbind. Clicks reach onViewClicked through a debouncing listener.
 */
package com.alleno.njch_public.module.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class MyDetailAddressActivity_ViewBinding implements Unbinder {
    private MyDetailAddressActivity target;

    private View addressAreaView;

    public MyDetailAddressActivity_ViewBinding(MyDetailAddressActivity target) {
        // With no root given, the window's decor view is searched for the views.
        this(target, target.getWindow().getDecorView());
    }

    public MyDetailAddressActivity_ViewBinding(final MyDetailAddressActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type throws, and the quoted field name appears in the
        // error.
        target.etAddressReal = Utils.findRequiredViewAsType(source, R.id.et_address_real, "field 'etAddressReal'", EditText.class);
        target.tvAddressArea = Utils.findRequiredViewAsType(source, R.id.tv_address_area, "field 'tvAddressArea'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_address_area, "method 'onViewClicked'");
        addressAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MyDetailAddressActivity target = this.target;
        // Unbinding twice throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAddressReal = null;
        target.tvAddressArea = null;

        // Removing the click listener drops its link to the old activity.
        addressAreaView.setOnClickListener(null);
        addressAreaView = null;

    }
}
