/*
 * Shows the patient list as a hybrid web page. initEvent builds a HybridWebFragment for one fixed
 * URL and puts it into the container of the shared activity_base_fragment layout.
 */
package com.alleno.njch_public.module.function.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.txutils.router.Router;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseActivity;
import com.alleno.njch_public.module.mdt.HybridWebFragment;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;

@Route(path = Router.PATIENT_LIST)
public class PatientListFragmentActivity extends BaseActivity {

    private Fragment fragment;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, PatientListFragmentActivity.class));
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
        // The URL is fixed and the back icon is turned off. Each initEvent call builds a new
        // fragment, and replace drops any fragment that was already in the container.
        fragment = HybridWebFragment.newInstance(new HybridActivityParams()
                .setUrl("https://hybrid.example/patientlist/index.html#/patientListHome")
                .setHasBackIcon(false)
        );
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

}
