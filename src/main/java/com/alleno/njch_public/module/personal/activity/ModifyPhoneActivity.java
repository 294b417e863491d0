/*
 * Changes the account's phone number in two server steps, then logs the user out. The resend view
 * validates the number and requests a code, starting its countdown on success. "完成" validates the
 * number again, requires a 4-character code, and checks it through a code login for that phone.
 * Only when that succeeds is the new phone sent as a profile update; a zero result stores the
 * number as the saved user name, posts the params on RxBus, clears the session and finishes. phone
 * is set by validatePhone and read by every later step.
 */
package com.alleno.njch_public.module.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.login.bean.CompleteInfoParams;
import com.alleno.njch_public.module.message.model.ActionEvent;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.utils.KeyboardUtils;
import com.alleno.njch_public.utils.ToastUtils;
import com.alleno.njch_public.widget.TimeCountDown;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.util.StringUtils2;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.CleanableEditText;

import org.greenrobot.eventbus.EventBus;

public class ModifyPhoneActivity extends BaseTitleActivity implements TimeCountDown.CountDownListener {

    /**
     * validatePhone refreshes phone on every call, and submitCode sets verifyCode just before
     * sending it.
     */
    String phone, verifyCode;
    @BindView(R.id.et_phone)
    CleanableEditText etPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_resend)
    TimeCountDown tvResend;
    /**
     * Created in submitPhone and posted from onPhoneChanged, so it carries only the new phone.
     */
    private CompleteInfoParams completeInfoParams;

    @OnClick(R.id.tv_resend)
    public void onViewClicked() {
        // A code is requested only for a number that passes the mobile-number check.
        if (validatePhone()) {
            sendVerifyCode(phone);
        }
    }

    @Override
    protected void initTitle(TextView textView) {
        textView.setText("更换手机号码");
        setupRightButton();
    }

    private void setupRightButton() {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("完成");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone is checked here; the code's length is checked in submitCode.
                if (!validatePhone()) {
                    return;
                }
                KeyboardUtils.hideKeyboard(ModifyPhoneActivity.this, getCurrentFocus());
                submitCode();
            }
        });
    }

    private void submitCode() {

        verifyCode = editCode.getText().toString();
        // Only the length is checked, and it must be exactly 4; for example, "12a4" is sent, while
        // "123" shows the format toast.
        if (editCode.getText().length() == 4) {
            AccountApi.loginWithCode(ModifyPhoneActivity.this, phone, verifyCode, new HttpCallback(this) {
                @Override
                public void onSuccess(Object response) {
                    handleResponse((HttpResultNew<SessionResult>) response);
                }

                public void handleResponse(final HttpResultNew<SessionResult> result) {
                    // Only a zero code moves on to the profile update; any other code is wrapped
                    // in a TxException and shown as a toast by onError.
                    if (result.getCode() == 0) {
                        submitPhone();
                    } else {
                        onError(new TxException(result));
                    }
                }

                @Override
                public void onError(TxException e) {
                    ToastUtils.showToast(e.getDetailMessage());
                }
            });
        } else {
            showToast("验证码格式不正确");
        }
    }

    private void submitPhone() {
        completeInfoParams = new CompleteInfoParams();
        completeInfoParams.setPhone(phone);
        currentRequest = AccountApi.completeProfile(this, completeInfoParams, new AccountApi.ResultCallback() {
            @Override
            public void onResult(HttpResultNew result) {
                // A nonzero code is turned into a TxException from the server message and shares
                // onFailure with request failures.
                if (result.getCode() == 0) {
                    onPhoneChanged();
                } else {
                    onFailure(new TxException(result.getMessage()));
                }
            }

            @Override
            public void onFailure(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }
        });
    }

    private void onPhoneChanged() {
        // Stores the new number under the "user_name" key in MMKV before the session is cleared.
        MmkvUtils.put(this, "user_name", phone);
        // Posts the same params object that was sent, so RxBus subscribers receive the new phone.
        RxBus.getInstance().post(completeInfoParams);
        ToastUtils.showToast("手机号修改成功，请重新登录");
        logout();
    }

    private boolean validatePhone() {
        phone = etPhone.getText().toString();
        if (!StringUtils2.isMobileNumber(phone)) {
            ToastUtils2.showShort(getString(R.string.find_pwd_empty_error_phone));
            return false;
        }
        return true;
    }

    @Override
    public void reset() {
        // Makes the resend view unclickable; initExtra makes it clickable again.
        tvResend.setClickable(false);
    }

    @Override
    public void initExtra() {
        // The null check covers the case where tvResend is no longer bound.
        if (tvResend != null) {
            tvResend.setClickable(true);
        }
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    protected void onDestroy() {
        // Cancels the running countdown before the activity is torn down.
        tvResend.cancelCountDown();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    private void sendVerifyCode(String phone) {
        AccountApi.sendVerifyCode(phone, new HttpCallback(this) {
            @Override
            public void onSuccess(Object response) {
                handleResponse((HttpResultNew) response);
            }

            public void handleResponse(HttpResultNew result) {
                if (result.getCode() == 0) {
                    // The countdown starts only after a zero result code; on failure it stays idle
                    // and an error toast is shown.
                    if (tvResend != null) {
                        tvResend.startCountDown();
                    }
                    Logger.debug("TimeCountDown", "点击");
                    ToastUtils2.showShort("验证码已发送");
                } else {
                    onError(new TxException(result));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils.showToast(e.getDetailMessage());
            }
        });
    }

    private void logout() {
        AccountApi.clearSession(this);
        // Posts the plain string "logout" on EventBus and the same RxBus ActionEvent as the
        // password screen. No login screen is opened here; only this screen is finished.
        EventBus.getDefault().post("logout");
        RxBus.getInstance().post(new ActionEvent("2h2y345k6k6j221"));
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initView() {
        // Registers this activity for the countdown view's callbacks, including reset, initExtra
        // and onCountDownTick.
        tvResend.setOnTimerCountDownListener(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onCountDownTick(int millisUntilFinished) {
    }

}
