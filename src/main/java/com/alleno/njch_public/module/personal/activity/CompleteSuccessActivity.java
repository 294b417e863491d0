/*
 * Final screen after profile completion: it clears the "isCompleting" flag stored through
 * MmkvUtils, hides the back icon and ignores the back button, so the commit button is the way out;
 * that button opens HomeActivity and finishes this screen.
 */
package com.alleno.njch_public.module.personal.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.txutils.util.MmkvUtils;

/**
 * @description: 完善资料成功界面
 */
public class CompleteSuccessActivity extends BaseTitleActivity {
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    @Override
    protected void initTitle(TextView title) {
        title.setText("完善信息");
        leftIcon.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_success;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initEvent() {
        MmkvUtils.put(this, "isCompleting", false);
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        startActivity(HomeActivity.class);
        finish();
    }

    /**
     * The empty body swallows back presses instead of finishing.
     */
    @Override
    public void onBackPressed() {
    }
}
