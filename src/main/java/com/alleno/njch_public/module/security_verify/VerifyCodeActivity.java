/*
 * Screen where the user types a 4-character verification code for a phone number passed in the
 * intent, then signs in with it as a patient through AccountApi.loginAsPatient. On success the
 * returned access and refresh tokens are stored in UserSession, and the screen either posts a
 * UserInfoForm for a login target or opens the target class (ResetNewPwdActivity when none) before
 * closing. The resend button calls AccountApi.sendVerifyCode and restarts the TimeCountDown, which
 * also starts in initView and stops in onDestroy.
 */
package com.alleno.njch_public.module.security_verify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.login.ResetNewPwdActivity;
import com.alleno.njch_public.module.login.model.UserInfoForm;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.ToastUtils2;
import com.alleno.njch_public.widget.TimeCountDown;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.HttpManager;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.MmkvUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证码校验
 */

public class VerifyCodeActivity extends BaseTitleActivity implements TimeCountDown.CountDownListener {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_activity_next)
    TextView tvActivityNext;
    @BindView(R.id.tv_resend)
    TimeCountDown tvResend;
    @BindView(R.id.edit_code)
    EditText editCode;

    /**
     * Read in initView from the "phone" extra; used for display and for both requests.
     */
    private String phone;


    /**
     * Class from the "target_class" extra; null makes a success open ResetNewPwdActivity.
     */
    private Class<?> targetClass;

    /**
     * The bundle must carry "phone" and may carry "target_class" as a Serializable class.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle(TextView mTitleTV) {
        mTitleTV.setText("填写验证码");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verifycode;
    }

    @Override
    public void initView() {
        tvResend.startCountDown();
        tvResend.setOnTimerCountDownListener(this);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        // Masks the characters at positions 3 to 6, e.g. 13812345678 becomes 138****5678; phone
        // must be non-null and at least 3 characters long.
        StringBuilder sb = new StringBuilder(phone);
        sb.replace(3, 7, "****");
        tvPhone.setText(sb.toString());
        targetClass = (Class<?>) intent.getSerializableExtra("target_class");
    }

    @Override
    public void initEvent() {
    }


    @Override
    protected void onDestroy() {
        tvResend.stopCountDown();
        super.onDestroy();
    }

    @OnClick({R.id.tv_activity_next, R.id.tv_resend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_activity_next:
                // Only the length is checked here; the server call decides whether the code is
                // right.
                if (editCode.getText().length() == 4) {
                    checkCode();
                } else {
                    showToast("验证码格式不正确");
                }
                break;
            case R.id.tv_resend:
                sendVerifyCode();
                break;
        }
    }

    private void checkCode() {
        AccountApi.loginAsPatient(this, phone, editCode.getText().toString(), new HttpCallback<HttpResultNew<SessionResult>>(this) {
            @Override
            public void onSuccess(HttpResultNew hrn) {
                handleVerifyResult(hrn);
            }

            public void handleVerifyResult(HttpResultNew<SessionResult> hrn) {
                // Code 0 means success; anything else becomes a TxException and goes through
                // onError as a toast.
                if (hrn.getCode() == 0) {
                    UserSession.getInstance().setAccessToken(HttpManager.getInstance().getContext(), hrn.getData().getAccess_token());
                    UserSession.getInstance().setRefreshToken(HttpManager.getInstance().getContext(), hrn.getData().getRefresh_token());
                    // Compares by simple name only, so any class named LoginActivity takes this
                    // branch; the value read from MMKV under "mima" is handed on through EventBus
                    // instead of a screen being opened.
                    if (targetClass != null && targetClass.getSimpleName().equals("LoginActivity")) {
                        // 登录操作
                        String pwd = (String) MmkvUtils.get(VerifyCodeActivity.this, "mima", "");
                        EventBus.getDefault().post(new UserInfoForm(pwd));
                    } else {
                        // 跳转到目标页面，默认为重置密码页面
                        Intent intent = new Intent(VerifyCodeActivity.this, targetClass == null ? ResetNewPwdActivity.class : targetClass);
                        startActivityForResult(intent);
                    }
                    // The screen closes in both branches once the tokens are stored.
                    finish();
                } else {
                    this.onError(new TxException(hrn));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.show(e.getDetailMessage());
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        AccountApi.sendVerifyCode(phone, new HttpCallback<HttpResultNew>(this) {
            @Override
            public void onSuccess(HttpResultNew hrn) {
                handleVerifyResult(hrn);
            }

            public void handleVerifyResult(HttpResultNew hrn) {
                // Restarts the countdown only after the server accepts the resend.
                if (hrn.getCode() == 0) {
                    tvResend.startCountDown();
                    Logger.d("TimeCountDown", new Object[]{"点击"});
                } else {
                    this.onError(new TxException(hrn));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.show(e.getDetailMessage());
            }
        });
    }

    @Override
    public void onTimerTick(int seconds) {

    }

    /**
     * onTimerReset turns resend clicks off; initExtra turns them back on.
     */
    @Override
    public void onTimerReset() {
        tvResend.setClickable(false);
    }

    @Override
    public void initExtra() {
        tvResend.setClickable(true);
    }

    @Override
    public void onTimerCancel() {

    }
}
