/*
 * Help and feedback screen whose rows each open a different destination. Three rows open
 * MDTWebActivity with a fixed address. The customer-service row shows a ServicePopup whose click
 * starts a NimUIKit one-to-one chat. Fields and the click handler are wired by
 * HelpFeedbackActivity_ViewBinding, so the ids in @OnClick must match the ones used there and in
 * activity_help_feedback.
 */
package com.alleno.njch_public.module.setting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.module.session.popup.ServicePopup;
import com.netease.nim.uikit.api.NimUIKit;

/**
 * 功能：帮助与反馈
 */
public class HelpFeedbackActivity extends BaseTitleActivity {


    /**
     * Assigned by the binding class; ll_kf gets click handling only and has no field here.
     */
    @BindView(R.id.ll_q_a)
    LinearLayout llQA;
    @BindView(R.id.ll_guide)
    LinearLayout llGuide;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_feedback;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.ll_q_a, R.id.ll_guide, R.id.ll_feedback, R.id.ll_kf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_q_a:
                MDTWebActivity.start(this, new HybridActivityParams().setUrl("https://hospital.example/front/patient/help.html"));
                break;
            case R.id.ll_guide:
                MDTWebActivity.start(this, new HybridActivityParams().setUrl("https://hospital.example/front/gateway/ehospital-patient-front/#/pages/index/article?id=1946"));
                break;

            case R.id.ll_feedback:
                // Unlike the other two rows, this address uses a custom scheme instead of https,
                // yet it goes to the same web activity.
                MDTWebActivity.start(this, new HybridActivityParams().setUrl("hospitalpatient://tinyapp?appid=YOUR_UNIAPP_ID&url=/pages/my/complain"));
                break;

            case R.id.ll_kf:
                // The lambda forwards every popup click to onCustomerServiceClick without checking
                // which view inside the popup was tapped.
                new ServicePopup(this)
                        .setOnServiceClickListener((popup, view1) -> onCustomerServiceClick(popup, view1))
                        .show();
                break;
        }
    }

    /**
     * Dismisses the popup before starting the chat so it is not left open behind the session
     * screen; the peer account id is fixed.
     */
    private void onCustomerServiceClick(ServicePopup popup, View view1) {
        popup.dismiss();
        NimUIKit.startP2PSession(this, "1221_robot");
    }

    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText("帮助与反馈");
    }

}
