/*
 * Shows the contacts screen by putting a ContactFragment into the container of the shared
 * activity_base_fragment layout. The screen opens through the address-book route or through
 * start().
 */
package com.alleno.njch_public.module.function.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseActivity;
import com.alleno.njch_public.module.contacts.fragment.ContactFragment;

@com.alibaba.android.arouter.facade.annotation.Route(path = com.alleno.txutils.router.Router.ADDRESS_BOOK)
public class ContactFragmentActivity extends BaseActivity {

    private Fragment fragment;

    /**
     * Uses a plain explicit intent with no extras. The caller is an Activity, so no new-task flag
     * is needed.
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, ContactFragmentActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_fragment;
    }

    @Override
    public int getTitleMode() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {
        // Each call creates a new ContactFragment and overwrites the field. The fragment
        // goes into R.id.container of activity_base_fragment.
        fragment = new ContactFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
