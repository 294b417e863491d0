/*
 * Lets a user set a new password on a titled screen with a live strength bar. Typing updates the
 * bar's level from the CheckStrength score and hides the warning from a score of 4 up; leaving the
 * field with a lower score shows the warning. Done checks that both fields are filled, checks the
 * password's format and level, and checks that the two match, then sends it through
 * AccountApi.completeProfile. On success a selected UserInfoForm carrying the password is posted
 * on the EventBus and the screen finishes; on failure the error is shown and the screen stays
 * open.
 */
package com.alleno.njch_public.module.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.login.bean.CompleteInfoParams;
import com.alleno.njch_public.module.login.model.UserInfoForm;
import com.alleno.njch_public.utils.StringUtils2;
import com.alleno.njch_public.utils.ToastUtils2;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.CheckStrength;
import com.alleno.txutils.util.ToastUtils;
import com.alleno.txutils.widget.PasswordLevelBar;

public class ResetNewPwdActivity extends BaseTitleActivity {
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_pwdconfirm)
    EditText editPwdconfirm;
    @BindView(R.id.tv_activity_done)
    TextView tvActivityDone;
    @BindView(R.id.plb)
    PasswordLevelBar plb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_new_pwd;
    }

    @Override
    public void initView() {
        // Only the first field gets strength feedback; the confirm field is only compared for
        // equality on submit.
        bindPasswordStrength(editPwd);
    }

    private void bindPasswordStrength(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                String text = editText.getText().toString();
                // 无内容则隐藏强度指示条
                if (TextUtils.isEmpty(text)) {
                    plb.setVisibility(View.GONE);
                } else {
                    plb.setVisibility(View.VISIBLE);
                    // 设置强度等级
                    int strength = CheckStrength.getStrength(text);
                    // Score under 4 gives level 1, 4 to 6 gives level 2, and 7 and up gives level
                    // 3. For example, a score of 6 is level 2 and a score of 7 is level 3.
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
     * Raises the warning only when the field loses focus with a score below 4; it never clears it.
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
    protected void initTitle(TextView textView) {
        // The screen title, which means "set password".
        textView.setText("设置密码");
    }

    @Override
    public void initEvent() {

    }

    @OnClick(R.id.tv_activity_done)
    public void onViewClicked() {
        // Declared final so the callback can put it into the posted UserInfoForm.
        final String password = editPwd.getText().toString();
        String pwdConfirm = editPwdconfirm.getText().toString();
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


        // Equality is checked last, after the format and level checks on the first field.
        if (!password.equals(pwdConfirm)) {
            ToastUtils2.showToast("两次密码不一致");
            return;
        }

        CompleteInfoParams params = new CompleteInfoParams();
        params.setNew_password(pwdConfirm);
        AccountApi.completeProfile(this, params, new AccountApi.ResultCallback() {
            @Override
            public void onResult(HttpResultNew hrn) {
                if (hrn.getCode() == 0) {
                    // Posted before finish, so subscribers receive the new password as this screen
                    // closes.
                    UserInfoForm userInfoForm = new UserInfoForm(password).setSelected(true);
                    EventBus.getDefault().post(userInfoForm);
                    ToastUtils2.showToast("密码设置成功");
                    finish();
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
