/*
 * Drives a sign-up form where the user enters a phone number, requests an SMS code and chooses a
 * password. The resend button checks the phone number and sends a code; on success it starts the
 * TimeCountDown, whose start and finish callbacks turn the button's clickability off and back on.
 * The done button runs validateInput, which copies the three fields into the phone, verifyCode and
 * password fields, and then resetPassword sends them to AccountApi.registerAccount. A success
 * response goes to saveLoginSession, which stores the account name, tokens and user, and then
 * reports the device through goToMain.
 */
package com.alleno.njch_public.module.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.common.base.BaseTitleFragment;
import com.alleno.njch_public.module.login.bean.CompleteInfoParams;
import com.alleno.njch_public.module.login.model.UserInfoForm;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.StringUtils2;
import com.alleno.njch_public.utils.ToastUtils2;
import com.alleno.njch_public.widget.TimeCountDown;
import com.alleno.txutils.HttpManager;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.AppUtils;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.util.ToastUtils;

public class RegisterFragment extends BaseTitleFragment implements TimeCountDown.CountDownListener {
    @BindView(R.id.tv_resend)
    TimeCountDown tvResend;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.edit_code)
    EditText mEditCode;

    @BindView(R.id.ll_anim)
    LinearLayout llAnim;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    /**
     * Snapshots of the form taken by validateInput; resetPassword and its callback read these
     * rather than the EditTexts, so validateInput must run before every request.
     */
    private String phone;
    private String verifyCode;
    private String password;

    public static RegisterFragment newInstance() {
        RegisterFragment fragment = new RegisterFragment();

        return fragment;
    }

    /**
     * The null checks let callers invoke this before onCreateView has bound the views; in that
     * case the values are dropped without any error.
     */
    public void fillPhoneAndCode(String phone, String code) {
        if (mEtPhone != null) {
            mEtPhone.setText(phone);
        }

        if (mEditCode != null) {
            mEditCode.setText(code);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields to the view the base class inflates from getContentLayout, so
        // every bound field is null until this line runs.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        tvResend.setOnTimerCountDownListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public View getRootView() {
        return null;
    }

    /**
     * Both buttons reach this method through the generated binding's debouncing click listeners,
     * which forward the clicked view so the switch can branch on its ID.
     */
    @OnClick({R.id.tv_resend, R.id.tv_activity_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_resend:
                sendVerifyCode();
                break;
            case R.id.tv_activity_done:
                submit();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        String mobile = mEtPhone.getText().toString();
        // An empty number gets its own toast before the format check, so the user sees which of
        // the two problems applies.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }

        if (!StringUtils2.isValidPhone(mobile)) {
            ToastUtils.showShort(R.string.find_pwd_error_phone);
            return;
        }

        // Re-reads the field instead of using mobile; at this point both hold the same text.
        AccountApi.sendVerifyCode(mEtPhone.getText().toString(), new HttpCallback<HttpResultNew>(getActivity()) {

            @Override
            public void onSuccess(HttpResultNew hrn) {
                handleResult(hrn);
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showToast(e.getDetailMessage());
            }

            // Code 0 means the server accepted the request, and only then does the countdown
            // start, which disables resend through onCountDownStart. Any other code is wrapped in
            // a TxException and sent through onError, so both failure paths show the same toast.
            public void handleResult(HttpResultNew hrn) {
                if (hrn.getCode() == 0) {
                    if (tvResend != null) {
                        tvResend.start();
                    }
                    Logger.debug("TimeCountDown", "点击");

                } else {
                    onError(new TxException(hrn));
                }
            }

        });
    }

    /**
     * 提交
     */
    private void submit() {
        // validateInput also fills the phone, verifyCode and password fields that resetPassword
        // sends, so it must run first.
        if (validateInput()) {
             resetPassword();
        }
    }

    private void resetPassword() {
        // Registers the account with the values captured by validateInput; on code 0 the returned
        // session is persisted through saveLoginSession.
        AccountApi.registerAccount(getActivity(), phone, verifyCode, password, new HttpCallback<HttpResultNew<SessionResult>>(getActivity()) {
            @Override
            public void onSuccess(HttpResultNew<SessionResult> hrn) {
                handleResult(hrn);
            }

            public void handleResult(HttpResultNew<SessionResult> hrn) {
                if (hrn.getCode() == 0) {
                    saveLoginSession(phone, hrn);
                } else {
                    onError(new TxException(hrn));
                }
            }

            @Override
            public void onError(TxException e) {
                // Calls dismissLoading, which here calls AccountApi.logout, before the error toast
                // is shown.
                dismissLoading();
                ToastUtils2.showToast(e.getDetailMessage());
            }

          });
    }

    /**
     * Calls AccountApi.logout with the host activity; no loading indicator is touched in this
     * method.
     */
    private void dismissLoading() {
        AccountApi.logout(getActivity());
    }

    /**
     * 提交新密码
     */
    private void submitNewPassword(final String newPassword) {
        // Sends only the new password as a profile completion. On code 0 it posts a selected
        // UserInfoForm on the EventBus, shows a toast and reports the device.
        CompleteInfoParams params = new CompleteInfoParams();
        params.setNew_password(newPassword);
        AccountApi.completeProfile(getActivity(), params, new AccountApi.ResultCallback() {
            @Override
            public void onResult(HttpResultNew hrn) {
                if (hrn.getCode() == 0) {
                    UserInfoForm userInfoForm = new UserInfoForm(newPassword).setSelected(true);
                    EventBus.getDefault().post(userInfoForm);
                    ToastUtils2.showToast("密码设置成功");
                    goToMain();
                } else {
                    onFailure(new TxException(hrn));
                }
            }

            @Override
            public void onFailure(TxException e) {
                ToastUtils2.showToast(e.getDetailMessage());
                dismissLoading();
            }
        });
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one toast appears.
     * The length bound is inclusive (6 and 20 characters pass, 5 or 21 fail), and it is checked
     * only after the format and strength checks have passed.
     */
    private boolean validateInput() {
        phone = mEtPhone.getText().toString();
        verifyCode = mEditCode.getText().toString();
        password = etPwd.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.find_pwd_empty_phone);
            return false;
        }

        if (!StringUtils2.isValidPhone(phone)) {
            ToastUtils.showShort(R.string.find_pwd_error_phone);
            return false;
        }


        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShort(R.string.find_pwd_empty_verify_code);
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(R.string.find_pwd_empty_new_pwd);
            return false;
        }

        if (!StringUtils2.isValidPassword(password)) {
            ToastUtils.showShort(getString(R.string.find_pwd_error_pwd));
            return false;
        }

        if (!StringUtils2.isPasswordLevelValid(password)) {
            ToastUtils.showShort(getString(R.string.find_pwd_error_pwd_level));
            return false;
        }

        if (password.length() < 6 || password.length() > 20) {
            ToastUtils.showShort(getString(R.string.modify_passwd_length_pwd));
            return false;
        }
        return true;
    }

    @Override
    public void onCountDownCancel() {

    }

    @Override
    public void onCountDownTick(int millisUntilFinished) {

    }

    @Override
    public void onCountDownFinish() {
        // Together with onCountDownStart, this keeps the user from requesting another code until
        // the timer ends.
        tvResend.setClickable(true);
    }

    @Override
    public void onCountDownStart() {
        tvResend.setClickable(false);
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the view is torn down, because its callbacks use tvResend.
        tvResend.cancel();
        super.onDestroyView();
    }

    /**
     * 控件从纵向偏移处平移回原位
     *
     * @param yFrom 起始纵向偏移（相对自身高度）
     */
    private void shakeView(View v, float yFrom) {
        // Switching to GONE and then VISIBLE makes sure the view is shown before the animation
        // starts. For example, a yFrom of 1 starts the view one full height below its place and
        // slides it back to 0 over 600 ms.
        v.setVisibility(View.GONE);
        v.setVisibility(View.VISIBLE);
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, yFrom, Animation.RELATIVE_TO_SELF, 0);
        ta.setDuration(600);
        v.startAnimation(ta);
    }

    /**
     * 保存session
     */
    private void saveLoginSession(String account, HttpResultNew<SessionResult> hrn) {
        // Checks code 0 again even though handleResult already did. It returns without saving
        // anything if the payload has no user.
        if (hrn.getCode() == 0) {
            SessionResult.UserBean defaultUser = hrn.getData().getUser();
            if (defaultUser == null) return;
            // Stores the phone number under "user_name" in MMKV, then the access token, the
            // refresh token and the user as JSON in UserSession; goToMain runs only after all of
            // them are saved.
            MmkvUtils.put(HttpManager.getInstance().getContext(), "user_name", account);

            UserSession.getInstance().setAccessToken(HttpManager.getInstance().getContext(), hrn.getData().getAccess_token());
            UserSession.getInstance().setRefreshToken(HttpManager.getInstance().getContext(), hrn.getData().getRefresh_token());
            UserSession.getInstance().saveUserJson(GsonUtils.toJson(defaultUser));

            goToMain();
        }
    }

    /**
     * Reports the device ID, version name and channel to the server; this method does no
     * navigation.
     */
    private void goToMain() {
        AccountApi.reportDevice(AppUtils.getDeviceId(getActivity()),
                AppUtils.getVersionName(), AppUtils.getChannel());
    }

}
