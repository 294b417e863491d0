/*
 * Binds the rvAddressList field of AddressListActivity to the rv_address_list view. When no source
 * view is given, it looks the view up in the window's decor view. unbind clears both the field and
 * the stored target, and throws IllegalStateException if it is called a second time.
 */
package com.alleno.njch_public.module.personal.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AddressListActivity_ViewBinding implements Unbinder {
    private AddressListActivity target;

    public AddressListActivity_ViewBinding(AddressListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
        this.target = target;

        target.rvAddressList = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'rvAddressList'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        AddressListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAddressList = null;
    }
}
