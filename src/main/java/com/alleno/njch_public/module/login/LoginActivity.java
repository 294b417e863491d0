/*
 * Runs the login screen in two modes, SMS code or password; showLoginWay switches the visible
 * inputs and records the mode in passwordWay, which login reads. Clicks reach onViewClicked, which
 * sends codes, opens registration or calls login; login validates the phone and the secret, then
 * sends one of two AccountApi requests whose LoginCallback hands the session to saveSession.
 * saveSession stores tokens and the user, posts LoginStateEvent, then routes to profile completion
 * or to Home. An EventBus subscriber lets other screens send back a phone and password and start a
 * password login directly.
 */
package com.alleno.njch_public.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.njch_public.CustomApplication;
import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.common.base.BaseActivity;
import com.alleno.njch_public.module.login.model.UserInfoForm;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.module.security_verify.VerifyCodeActivity;
import com.alleno.njch_public.module.setting.activity.HelpFeedbackActivity;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.StringUtils2;
import com.alleno.njch_public.widget.TimeCountDown;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.event.LoginStateEvent;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.AppUtils;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.netease.nim.uikit.utils.MessageDataEx;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/**
 * 登录：验证码登录 (未注册的手机号验证后自动注册) 或密码登录。登录后保存会话与云信账号，
 * 资料未完善时去完善资料，否则回到首页 (首页以登录后的栏目重建)。
 * 注册、重置密码成功后以 UserInfoForm 把新密码带回这里登录。
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = com.alleno.txutils.router.Router.LOGIN)
public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_forget_passwd)
    TextView tvForgetPasswd;
    @BindView(R.id.edit_account)
    EditText editAccount;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_resend)
    TimeCountDown tvResend;
    @BindView(R.id.ll_login_sms)
    LinearLayout llLoginSms;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.ll_login_pwd)
    LinearLayout llLoginPwd;
    @BindView(R.id.tv_activity_next)
    TextView tvActivityNext;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_switch_login_way)
    TextView tvSwitchLoginWay;
    @BindView(R.id.tv_go_register)
    TextView tvGoRegister;
    @BindView(R.id.tv_current_login_way)
    TextView tvCurrentLoginWay;
    @BindView(R.id.iv_logo_w)
    ImageView ivLogoW;
    @BindView(R.id.tv_tip_unregister)
    TextView tvTipUnregister;

    /**
     * false means SMS-code mode; initView starts in that mode, and only showLoginWay changes it.
     */
    private boolean passwordWay;

    /** 结束其他页面后打开登录页 (如注销账号后) */
    public static void startAndClearOtherActivity(Activity activity) {
        // Other activities are finished first, then a new login page is started and the caller
        // itself finished.
        ActivityStack.getInstance().finishAllExcept(LoginActivity.class);
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    @Override
    protected void preCreate(Bundle savedInstanceState) {
        // Turns on EventBus for this activity before the base setup runs; onUserInfoForm is a
        // subscriber method and receives events only through it.
        enableEventBus();
        super.preCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public int getTitleMode() {
        return 0;
    }

    @Override
    public void initView() {
        // Prefilled from the phone saved by the last successful login in saveSession, and only if
        // it still passes the phone-number check.
        String lastPhone = (String) MmkvUtils.get(this, "user_name", "");
        if (StringUtils2.isPhoneNumber(lastPhone)) {
            editAccount.setText(lastPhone);
        }
        showLoginWay(false);
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onDestroy() {
        // Stops the resend countdown so it does not keep running once the page is destroyed.
        tvResend.cancelCountDown();
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        // Dispatches by view id; an id not listed falls through every branch and does nothing.
        int id = view.getId();
        if (id == R.id.iv_back_close) {
            finish();
        } else if (id == R.id.tv_help) {
            startActivity(HelpFeedbackActivity.class);
        } else if (id == R.id.tv_switch_login_way) {
            showLoginWay(!passwordWay);
        } else if (id == R.id.tv_register || id == R.id.tv_go_register) {
            // Passes whatever is typed as the phone extra, without running checkPhone first.
            startActivityWithIntent(new Intent(this, RegisterActivity.class).putExtra("phone", phone()));
        } else if (id == R.id.tv_resend) {
            // Both code buttons require a valid phone: resend stays on this page, while
            // forgot-password leaves it after the code is sent.
            if (checkPhone()) {
                sendCode(false);
            }
        } else if (id == R.id.tv_forget_passwd) {
            if (checkPhone()) {
                sendCode(true);
            }
        } else if (id == R.id.tv_activity_next) {
            login();
        }
    }

    /**
     * Shows exactly one of the two input groups, and the switch button names the other mode, e.g.
     * in password mode it reads 验证码登录; the unregistered tip uses INVISIBLE so it keeps its space
     * and the layout does not shift.
     */
    private void showLoginWay(boolean password) {
        passwordWay = password;
        llLoginPwd.setVisibility(password ? View.VISIBLE : View.GONE);
        llLoginSms.setVisibility(password ? View.GONE : View.VISIBLE);
        tvTipUnregister.setVisibility(password ? View.INVISIBLE : View.VISIBLE);
        tvCurrentLoginWay.setText(password ? "密码登录" : "验证码登录");
        tvSwitchLoginWay.setText(password ? "验证码登录" : "密码登录");
    }

    /**
     * Reads the field at call time; saveSession also calls it when the response arrives, so it
     * stores whatever the field holds by then.
     */
    private String phone() {
        return editAccount.getText().toString().trim();
    }

    private boolean checkPhone() {
        if (TextUtils.isEmpty(phone())) {
            showToast("请输入手机号");
            return false;
        }
        if (!StringUtils2.isPhoneNumber(phone())) {
            showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /** 发送验证码；找回密码时随后去填写验证码，通过后设置新密码 */
    private void sendCode(final boolean resetPassword) {
        // Failure handling is left to HttpCallback; only success is handled here.
        requestData(AccountApi.sendVerifyCode(phone(), new HttpCallback<HttpResultNew>(this) {
            @Override
            public void onSuccess(HttpResultNew result) {
                if (resetPassword) {
                    // For a reset, the phone and ResetNewPwdActivity go in a Bundle to
                    // VerifyCodeActivity, with the class passed under target_class.
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone());
                    bundle.putSerializable("target_class", ResetNewPwdActivity.class);
                    VerifyCodeActivity.start(LoginActivity.this, bundle);
                } else {
                    tvResend.startCountDown();
                    editCode.requestFocus();
                }
            }
        }));
    }

    private void login() {
        if (!checkPhone()) {
            return;
        }
        if (passwordWay) {
            // Unlike the phone and the code, the password is not trimmed, so leading or trailing
            // spaces are sent as typed.
            String password = editPwd.getText().toString();
            if (TextUtils.isEmpty(password)) {
                showToast("请输入密码");
                return;
            }
            requestData(AccountApi.loginWithPassword(phone(), password, new LoginCallback()));
        } else {
            String code = editCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
                return;
            }
            // The code is trimmed; both paths use LoginCallback, so a successful login is handled
            // the same way whichever mode sent it.
            requestData(AccountApi.loginAsPatient(this, phone(), code, new LoginCallback()));
        }
    }

    /** 注册、重置密码后带回的账号与新密码：以密码登录 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoForm(UserInfoForm form) {
        // A non-empty label replaces the phone; an event without a value only fills the phone and
        // stops. With both a label and a value, the page switches to password mode, fills the
        // password and calls login at once.
        if (!TextUtils.isEmpty(form.getLabel())) {
            editAccount.setText(form.getLabel());
        }
        if (TextUtils.isEmpty(form.getValue())) {
            return;
        }
        showLoginWay(true);
        editPwd.setText(form.getValue());
        // login runs checkPhone again, so a label that is not a valid phone number stops here with
        // a toast.
        login();
    }

    /**
     * Only onSuccess is overridden; errors go to HttpCallback's own handling.
     */
    private class LoginCallback extends HttpCallback<HttpResultNew<SessionResult>> {
        LoginCallback() {
            super(LoginActivity.this);
        }

        @Override
        public void onSuccess(HttpResultNew<SessionResult> result) {
            saveSession(result.getData());
        }
    }

    /**
     * Expects session and its user to be non-null, since getUser() is dereferenced for the IM
     * account and token. Tokens and user JSON are saved before LoginStateEvent is posted and
     * before UserSession.loadUser reads the user back, so listeners and the profile check below
     * see the new account.
     */
    private void saveSession(SessionResult session) {
        UserSession userSession = UserSession.getInstance();
        userSession.setAccessToken(this, session.getAccess_token());
        userSession.setRefreshToken(this, session.getRefresh_token());
        userSession.saveExpiresIn(this, session.getExpires_in());
        userSession.saveUserJson(GsonUtils.toJson(session.getUser()));
        userSession.setNimAccount(this, session.getUser().getUsername());
        userSession.setNimToken(this, session.getUser().getIm_token());
        MmkvUtils.put(this, "user_name", phone());
        // No callback is passed, so the result of this device report is not used here.
        AccountApi.reportDevice(AppUtils.getDeviceId(this), AppUtils.getVersionName(), AppUtils.getChannel());
        // the logged-in sections come from the server; a kick-out is over; Home hears of the login
        MessageDataEx.clearTabInfoBeanList(this);
        CustomApplication.isShowKODialog = false;
        EventBus.getDefault().post(new LoginStateEvent());

        User user = UserSession.loadUser(User.class);
        // The profile counts as complete only when a parent exists with both name and id card
        // filled; any gap opens the completion page instead of Home.
        if (user.getParent() == null || TextUtils.isEmpty(user.getParent().getName()) || TextUtils.isEmpty(user.getParent().getId_card())) {
            startActivity(UserCompleteInfoActivity.class);
        } else {
            // a Home left below is closed and built again, now with the logged-in tabs
            startActivityWithIntent(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        // The login page closes on both branches.
        finish();
    }
}
