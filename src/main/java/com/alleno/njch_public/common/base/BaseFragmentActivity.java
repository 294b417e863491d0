/*
 * Plain activity that hosts the activity_base_fragment layout, with empty view and event setup,
 * title mode 0 and a static start helper.
 */
package com.alleno.njch_public.common.base;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alleno.njch_public.R;

public class BaseFragmentActivity extends BaseActivity{

    private static Fragment cachedFragment;

    /**
     * Launches this screen from the given activity with no extras.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, BaseFragmentActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_fragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getTitleMode() {
        return 0;
    }
}
