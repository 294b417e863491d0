/*
 * Changes the logged-in user's password. While the new password is typed, a strength bar shows a
 * level from 1 to 3 and a weak-password warning. Pressing "完成" runs validateInput, which also
 * copies the fields into oldPassword and newPassword, then hides the keyboard and sends both to
 * the server. On a zero result code the session is cleared, a logout event is posted, the login
 * screen is opened, and this screen and any PersonalInfoActivity are finished. Failures show the
 * server's message as a toast.
 */
package com.alleno.njch_public.module.personal.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.login.LoginActivity;
import com.alleno.njch_public.module.message.model.ActionEvent;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.utils.KeyboardUtils;
import com.alleno.njch_public.utils.StringUtils2;
import com.alleno.njch_public.utils.ToastUtils;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.CheckStrength;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.CleanableEditText;
import com.alleno.txutils.widget.PasswordLevelBar;

import java.util.regex.Pattern;

/**
 * 修改密码Activity
 */
public class ModifyPasswdActivity extends BaseTitleActivity {

    /**
     * Filled by validateInput and read by submitChange, so they hold the values that are sent only
     * after validation has passed.
     */
    String oldPassword, newPassword;
    @BindView(R.id.et_oldPasswd)
    CleanableEditText etOldPasswd;
    @BindView(R.id.et_newPasswd)
    CleanableEditText etNewPasswd;
    @BindView(R.id.plb)
    PasswordLevelBar plb;
    @BindView(R.id.et_newPasswd2)
    CleanableEditText etNewPasswd2;

    /**
     * Only the first new-password field gets the strength watcher; the confirmation field has
     * none.
     */
    @Override
    public void initView() {

        //监听输入的新密码
        bindPasswordWatcher(etNewPasswd);
    }

    /**
     * 监听输入的新密码
     */
    private void bindPasswordWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The bar is hidden while the field is empty and shown again as soon as it has any
                // text.
                String pwdString = editText.getText().toString();
                if (TextUtils.isEmpty(pwdString)) {
                    plb.setVisibility(View.GONE);
                } else {
                    plb.setVisibility(View.VISIBLE);
                    // The value is a strength score from CheckStrength, not a length. Scores below
                    // 4 give level 1, scores from 4 to 6 give level 2, and higher scores give
                    // level 3; for example, a score of 5 gives level 2.
                    int pwdlength = CheckStrength.checkPasswordStrength(pwdString);

                    if (pwdlength < 4) {
                        plb.setLevel(1);
                    } else if (pwdlength >= 4 && pwdlength <= 6) {
                        plb.setLevel(2);
                    } else {
                        plb.setLevel(3);
                    }
                    // This only turns the warning off. It is turned on when the field loses focus,
                    // so a warning shown earlier disappears once typing raises the score to 4 or
                    // more.
                    if (plb != null && pwdlength >= 4) {
                        plb.showWarning(false);
                    }

                }
            }
        });
        // The lambda passes the field itself on, so the focus handler reads the same text the
        // watcher does.
        editText.setOnFocusChangeListener((v, hasFocus) -> onPasswordFocusChanged(editText, v, hasFocus));
    }

    private void onPasswordFocusChanged(EditText editText, View v, boolean hasFocus) {
        String pwdString = editText.getText().toString();
        int pwdlength = CheckStrength.checkPasswordStrength(pwdString);
        // The warning is shown only when focus leaves the field while the score is below 4.
        if (plb != null && !hasFocus && pwdlength < 4) {
            plb.showWarning(true);
        }
    }

    @Override
    protected void initTitle(TextView tv) {
        tv.setText("修改密码");
        // The right button is set up here, so rightText must already exist when initTitle runs.
        reset();
    }

    private void reset() {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("完成");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation must pass first, because it also fills oldPassword and newPassword,
                // which submitChange sends.
                if (!validateInput()) {
                    return;
                }
                KeyboardUtils.hideKeyboard(ModifyPasswdActivity.this, getCurrentFocus());
                //修改密码
                submitChange();
            }
        });
    }

    private void submitChange() {
        currentRequest = AccountApi.changePasswordForUser(oldPassword, newPassword, new HttpCallback(this) {
            @Override
            public void onSuccess(Object response) {
                handleResponse((HttpResultNew<User>) response);
            }

            public void handleResponse(HttpResultNew<User> result) {
                // Any nonzero code is wrapped in a TxException and passed to onError, so server
                // rejections and request failures show the same toast.
                if (result.getCode() == 0) {
                    ToastUtils.showToast("密码修改成功，请重新登录");
                    logout();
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

    /**
     * 退出登录
     */
    private void logout() {
        // Clears the stored session, broadcasts an ActionEvent with a fixed key over RxBus, opens
        // the login screen, and finishes any open PersonalInfoActivity screens and then this one.
        AccountApi.clearSession(ModifyPasswdActivity.this);
        RxBus.getInstance().post(new ActionEvent("2h2y345k6k6j221"));
        startActivity(LoginActivity.class);
        ActivityStack.getInstance().finishActivitiesOfClass(PersonalInfoActivity.class);
        finish();
    }

    /**
     * 检验密码输入
     *
     * @return boolean
     */
    private boolean validateInput() {
        oldPassword = etOldPasswd.getText().toString();
        newPassword = etNewPasswd.getText().toString();

        String newPassword2 = etNewPasswd2.getText().toString();
        // The checks run in order and stop at the first failure, showing one toast each; for
        // example, "abc 12" passes the empty checks and fails at the blank check.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils2.showShort(getString(R.string.modify_passwd_empty_old));
            return false;
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtils2.showShort(getString(R.string.modify_passwd_empty_new));
            return false;
        } else if (TextUtils.isEmpty(newPassword2)) {
            ToastUtils2.showShort(this, R.string.hint_surepasswd);
            return false;
        } else if (newPassword.contains(" ")) {
            ToastUtils2.showShort(getString(R.string.modify_passwd_contain_blank));
            return false;
        } else if (!Pattern.matches("[^\\u4e00-\\u9fa5]+", newPassword)) {
            ToastUtils2.showShort(getString(R.string.modify_passwd_chinese_pwd));
            return false;
        } else if ((newPassword.length() < 6) || (newPassword.length() > 20)) {
            ToastUtils2.showShort(getString(R.string.modify_passwd_length_pwd));
            return false;
        } else if (oldPassword.equals(newPassword)) {
            ToastUtils2.showShort(this, R.string.modify_passwd_same);
            return false;
        } else if (!newPassword.equals(newPassword2)) {
            ToastUtils2.showShort(this, R.string.modify_passwd_check_confirm);
            return false;
        } else if (!StringUtils2.checkPasswordLevel(newPassword)) {
            ToastUtils2.showShort(getString(R.string.find_pwd_error_pwd_level));
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the layout after super.onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_passwd;
    }
}
