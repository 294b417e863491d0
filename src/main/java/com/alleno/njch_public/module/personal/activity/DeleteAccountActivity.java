/*
 * Runs the account-cancellation screen: it shows the logged-in parent's formatted phone, lets the
 * user request a verification code with a countdown on the resend button, toggle agreement to the
 * cancellation terms, and submit from the title bar. Submitting goes through validateInput, which
 * fills the phone and verifyCode fields, and then cancelAccount, which sends verifyCode. On a zero
 * result code it returns to login, clears the session and posts a logout event. validateInput also
 * checks phoneVerified and agreed, so a send request must have come back through onSuccess and the
 * box must be ticked before submitting.
 */
package com.alleno.njch_public.module.personal.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.api.LoginHelper;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.login.LoginActivity;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.StringUtils2;
import com.alleno.njch_public.utils.ToastUtils2;
import com.alleno.njch_public.widget.TimeCountDown;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 注销账户
 */

public class DeleteAccountActivity extends BaseTitleActivity implements TimeCountDown.CountDownListener {

    @BindView(R.id.tv_resend)
    TimeCountDown tvResend;
    @BindView(R.id.et_phone)
    TextView mEtPhone;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_url)
    TextView tvUrl;

    /**
     * Set only in the send-code success callback and never cleared, so one returned request
     * satisfies validateInput for the rest of the screen's life.
     */
    private boolean phoneVerified = false;
    private String phone;
    /**
     * Filled by validateInput just before cancelAccount sends it; it keeps the old value until the
     * next submit tap.
     */
    private String verifyCode;
    private boolean agreed = false;

    /**
     * Turns the right title text into the submit button. validateInput must run first because it
     * is what fills verifyCode for cancelAccount.
     */
    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText("注销账号");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("注销");
        rightText.setOnClickListener(v -> {
            if (validateInput()) {
                cancelAccount();
            }
        });
    }

    @Override
    public void initView() {
        // Registers this activity so that reset and onCountDownEnd toggle whether the resend
        // button can be tapped.
        tvResend.setOnTimerCountDownListener(this);
        // The phone comes from the user's parent entry. With no user or no parent the field stays
        // empty, and both sending and submitting stop at the empty-phone check.
        User user = LoginHelper.getUser();
        if (user != null) {
            SessionResult.UserBean parent = user.getParent();
            if (parent != null) {
                mEtPhone.setText(StringUtils2.formatPhone(parent.getPhone()));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delete_account;
    }


    @OnClick({R.id.iv_check, R.id.tv_resend, R.id.tv_url})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_url:
                MDTWebActivity.start(this, new HybridActivityParams().setUrl("https://portal.example/front/patient/#/newsDetail?id=2109"));
                break;
            case R.id.tv_resend: // 获取注销验证码
                sendVerifyCode();
                break;
            case R.id.iv_check: // 同意协议
                // Each tap flips the state; the ticked icon is tinted with the primary colour and
                // the unticked one has its tint removed.
                agreed = !agreed;
                if (agreed) {
                    ivCheck.setImageResource(R.mipmap.ic_statement_1);
                    ivCheck.setColorFilter(getResources().getColor(R.color.colorPrimary));
                } else {
                    ivCheck.setImageResource(R.mipmap.ic_statement_0);
                    ivCheck.setColorFilter(null);
                }

                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        String phone = mEtPhone.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            com.alleno.txutils.util.ToastUtils.showShort("请输入手机号");
            return;
        } else if (!StringUtils2.isPhoneNumber(phone)) {
            com.alleno.txutils.util.ToastUtils.showShort(R.string.find_pwd_error_phone);
            return;
        }
        // The countdown starts before the request is sent, so the button stays in its countdown
        // state even when the request fails.
        tvResend.startCountDown();

        AccountApi.sendVerifyCode(phone, new HttpCallback(this) {
            @Override
            public void onSuccess(Object result) {
                handleSendResult((HttpResultNew) result);
            }

            public void handleSendResult(HttpResultNew hrn) {
                phoneVerified = true;
                // A non-zero result code is passed to onError so its detail message is toasted the
                // same way as a transport failure.
                if (hrn.getCode() != 0) {
                    onError(new TxException(hrn));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.show(e.getDetailMessage());
            }
        });
    }

    /**
     * Stores the request in currentRequest and hands it to requestData to run. On a zero code it
     * toasts success, opens login while clearing the other activities, clears the session, and
     * then posts the string logout on the default EventBus for subscribers.
     */
    private void cancelAccount() {
        currentRequest = AccountApi.getSessionInfo(verifyCode, new HttpCallback(this) {
            @Override
            public void onSuccess(Object result) {
                handleCancelResult((HttpResultNew) result);
            }

            public void handleCancelResult(HttpResultNew hrn) {
                if (hrn.getCode() == 0) {
                    com.alleno.txutils.util.ToastUtils.showShort("注销成功");
                    LoginActivity.startAndClearOtherActivity(DeleteAccountActivity.this);
                    AccountApi.clearSession(DeleteAccountActivity.this);
                    EventBus.getDefault().post("logout");
                } else {
                    onError(new TxException(hrn));
                }
            }

            @Override
            public void onError(TxException e) {
                com.alleno.txutils.util.ToastUtils.showShort(e.getDetailMessage());
            }
        });
        requestData(currentRequest);
    }


    /**
     * Checks in a fixed order: empty phone, phone format, empty code, code requested, agreement.
     * It toasts the first failure and returns false, and it stores phone and verifyCode even when
     * a check fails.
     */
    private boolean validateInput() {
        phone = mEtPhone.getText().toString();
        verifyCode = mEditCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            com.alleno.txutils.util.ToastUtils.showShort(R.string.find_pwd_empty_phone);
            return false;
        } else if (!StringUtils2.isPhoneNumber(phone)) {
            com.alleno.txutils.util.ToastUtils.showShort(R.string.find_pwd_error_phone);
            return false;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            com.alleno.txutils.util.ToastUtils.showShort(R.string.find_pwd_empty_verify_code);
            return false;
        } else if (!phoneVerified) {
            com.alleno.txutils.util.ToastUtils.showShort(R.string.find_error_verify_code);
            return false;
        }
        if (!agreed) {
            com.alleno.txutils.util.ToastUtils.showShort("请先阅读并同意《用户注销协议》");
            return false;
        }
        return true;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onCountDownCancel() {

    }

    @Override
    public void onStepChanged(int currentNum) {

    }

    /**
     * Makes the resend button unclickable while counting; onCountDownEnd makes it clickable again,
     * so taps during the countdown send no further codes.
     */
    @Override
    public void reset() {
        tvResend.setClickable(false);
    }

    @Override
    public void onCountDownEnd() {
        tvResend.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer before the activity is torn down so it does not keep ticking on a
        // destroyed screen.
        tvResend.stopCountDown();
        super.onDestroy();
    }
}
