/*
 * Presents a screen for setting a password on a fresh account, with a live strength bar and a
 * confirm field. While the user types, a text watcher maps CheckStrength scores onto the bar's
 * three levels and clears the warning once the score reaches 4; if the field loses focus with a
 * lower score, the warning is shown. Done validates both fields and sends the password through
 * AccountApi.completeProfile. A successful submit, or a tap on close or skip, moves on to
 * UserCompleteInfoActivity through reset and finishes this screen. The back key is ignored here.
 */
package com.alleno.njch_public.module.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.common.base.BaseActivity;
import com.alleno.njch_public.module.login.bean.CompleteInfoParams;
import com.alleno.njch_public.utils.StringUtils2;
import com.alleno.njch_public.utils.ToastUtils2;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.CheckStrength;
import com.alleno.txutils.util.ToastUtils;
import com.alleno.txutils.widget.PasswordLevelBar;

public class ResetInitPwdActivity extends BaseActivity {


    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_pwdconfirm)
    EditText editPwdconfirm;
    @BindView(R.id.plb)
    PasswordLevelBar plb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_init_pwd;
    }

    @Override
    public int getTitleMode() {
        return 0;
    }

    @Override
    public void initView() {
        bindPasswordStrength(editPwd);
    }

    /**
     * Installs two listeners on the password field: a text watcher that updates the bar on every
     * edit, and a focus listener that can raise the warning.
     */
    private void bindPasswordStrength(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads from editText rather than s; after a change both hold the same text.
                String text = editText.getText().toString();
                // 无内容则隐藏强度指示条
                if (TextUtils.isEmpty(text)) {
                    plb.setVisibility(View.GONE);
                } else {
                    plb.setVisibility(View.VISIBLE);
                    // 设置强度等级
                    int strength = CheckStrength.getStrength(text);
                    // The score bands are: below 4 is level 1, 4 to 6 is level 2, above 6 is level
                    // 3. For example, a score of 5 shows level 2 and hides the warning, while a
                    // score of 3 shows level 1 and leaves the warning as it was after the last
                    // focus loss.
                    if (strength < 4) {
                        plb.setLevel(1);
                    } else if (strength >= 4 && strength <= 6) {
                        plb.setLevel(2);
                    } else {
                        plb.setLevel(3);
                    }
                    if (plb != null) {
                        // 强度合格后，隐藏警告
                        if (strength >= 4) {
                            plb.setWarningVisible(false);
                        }
                    }
                }
            }
        });

        // 对密码框设置获得焦点和失去焦点的监听接口。
        editText.setOnFocusChangeListener((v, hasFocus) ->
                checkStrengthOnFocus(editText, v, hasFocus));
    }

    /**
     * Acts only when focus is lost. Gaining focus never hides the warning; only the text watcher
     * clears it, once the score reaches 4.
     */
    private void checkStrengthOnFocus(EditText editText, View view, boolean hasFocus) {
        String text = editText.getText().toString();
        // 计算密码强度
        int strength = CheckStrength.getStrength(text);
        if (plb != null) {
            // 密码输入框失去焦点且密码强度不合格时，显示警告消息
            if (!hasFocus) {
                if (strength < 4) {
                    plb.setWarningVisible(true);
                }
            }
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onBackPressed() {
    }

    @OnClick({R.id.iv_close, R.id.tv_activity_done, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Close and skip share one path: both skip setting a password and go straight to
            // profile completion.
            case R.id.iv_close:
            case R.id.tv_skip:
                reset();
                break;
            case R.id.tv_activity_done:
                submitNewPassword();
                break;
        }
    }

    /**
     * 完善信息
     */
    private void reset() {
        // Finishes after starting the next screen, so this one is not left on the back stack.
        Intent intent = new Intent(this, UserCompleteInfoActivity.class);
        startActivityForResult(intent);
        finish();
    }


    /**
     * 提交新密码
     */
    private void submitNewPassword() {
        String password = editPwd.getText().toString();
        String pwdConfirm = editPwdconfirm.getText().toString();
        // The checks run in this order: both fields filled, then format, then strength level, then
        // match. Because the checks on password alone come first, a weak password is reported even
        // when the two fields differ.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(pwdConfirm)) {
            ToastUtils2.showToast("输入不能为空");
            return;
        }


        if (!StringUtils2.isValidPassword(password)) {
            ToastUtils.showShort(getString(R.string.find_pwd_error_pwd));
            return;
        }

        if (!StringUtils2.isPasswordLevelValid(password)) {
            ToastUtils.showShort(getString(R.string.find_pwd_error_pwd_level));
            return;
        }


        if (!password.equals(pwdConfirm)) {
            ToastUtils2.showToast("两次密码不一致");
            return;
        }

        CompleteInfoParams params = new CompleteInfoParams();
        // Sends pwdConfirm, which equals password once the check above has passed.
        params.setNew_password(pwdConfirm);
        AccountApi.completeProfile(this, params, new AccountApi.ResultCallback() {
            @Override
            public void onResult(HttpResultNew hrn) {
                // Code 0 shows a toast and moves on through reset. Any other code becomes a
                // TxException and shares onFailure's toast, and the user stays on this screen to
                // retry.
                if (hrn.getCode() == 0) {
                    ToastUtils2.showToast("密码设置成功");
                    reset();
                } else {
                    onFailure(new TxException(hrn));
                }
            }

            @Override
            public void onFailure(TxException e) {
                ToastUtils2.showToast(e.getDetailMessage());
            }
        });
    }
}
