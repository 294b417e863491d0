/*
 * Binds MyAddressActivity's five views and the click on the area row, and clears them again on
 * unbind. The constructor fills the activity's fields from the layout and sends clicks to
 * onViewClicked through a debouncing listener.
 */
package com.alleno.njch_public.module.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class MyAddressActivity_ViewBinding implements Unbinder {
    private MyAddressActivity target;

    private View addressAreaView;

    public MyAddressActivity_ViewBinding(MyAddressActivity target) {
        // With no root given, the window's decor view is used to search for the views.
        this(target, target.getWindow().getDecorView());
    }

    public MyAddressActivity_ViewBinding(final MyAddressActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its id is missing or has the wrong type; the quoted text
        // names the field in that error.
        target.etAddressReal = Utils.findRequiredViewAsType(source, R.id.et_address_real, "field 'etAddressReal'", EditText.class);
        target.tvAddressArea = Utils.findRequiredViewAsType(source, R.id.tv_address_area, "field 'tvAddressArea'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.swiDefault = Utils.findRequiredViewAsType(source, R.id.switch_default, "field 'swiDefault'", Switch.class);
        view = Utils.findRequiredView(source, R.id.ll_address_area, "method 'onViewClicked'");
        addressAreaView = view;
        // The debouncing listener ignores a second click that comes right after the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MyAddressActivity target = this.target;
        // A second unbind throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAddressReal = null;
        target.tvAddressArea = null;
        target.etName = null;
        target.etPhone = null;
        target.swiDefault = null;

        // Removing the listener drops the anonymous class's link to the old activity.
        addressAreaView.setOnClickListener(null);
        addressAreaView = null;

    }
}
