/*
 * Runs the registration screen, which collects a phone number, an SMS verification code and a
 * password. Taps on the resend button ask the server to send a code and start the countdown on
 * success. The submit button reads and validates all three inputs into fields, then sends a
 * registration request with them. On success it stores the user name and access/refresh tokens,
 * posts a UserInfoForm on the default EventBus and closes the screen. While the password is typed,
 * a strength bar and a weak-password hint are updated from CheckStrength levels.
 */
package com.alleno.njch_public.module.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.common.base.BaseActivity;
import com.alleno.njch_public.module.login.model.UserInfoForm;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.StringUtils2;
import com.alleno.njch_public.widget.TimeCountDown;
import com.alleno.txutils.HttpManager;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.CheckStrength;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.PasswordLevelBar;

import org.greenrobot.eventbus.EventBus;

/**
 * description：注册页面
 */
public class RegisterActivity extends BaseActivity implements TimeCountDown.CountDownListener {

  /**
   * Bound by ButterKnife.bind in onCreate, so these views are null until then and after unbind.
   */
  @BindView(R.id.et_phone)
  EditText mEtPhone;
  @BindView(R.id.edit_code)
  EditText mEditCode;
  @BindView(R.id.tv_resend)
  TimeCountDown tvResend;
  @BindView(R.id.ll_anim)
  LinearLayout llAnim;
  @BindView(R.id.imageView)
  ImageView imageView;

  /**
   * 手机号码
   */
  private String phone;
  /**
   * 验证码
   */
  private String verifyCode;
  @BindView(R.id.plb)
  PasswordLevelBar plb;
  @BindView(R.id.et_pwd)
  EditText etPwd;
  /**
   * 密码
   */
  private String password;

  @Override
  public int getLayoutId() {
    return R.layout.activity_register;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  public void initExtra() {
    // Makes the resend control tappable at start; reset() turns it off again.
    tvResend.setClickable(true);

  }

  @Override
  public int getTitleMode() {
    return 0;
  }

  @Override
  public void initEvent() {
    // Prefills phone and code from the launching intent only when the phone is non-empty and valid
    // and the code is non-empty; otherwise both inputs stay as the layout left them.
    String ph = getIntent().getStringExtra("phone");
    String code = getIntent().getStringExtra("code");
    if (!TextUtils.isEmpty(ph) && StringUtils2.isPhoneNumber(ph) && !TextUtils.isEmpty(code)) {
      mEtPhone.setText(ph);
      mEditCode.setText(code);
    }
  }

  @Override
  public void initView() {
    tvResend.setOnTimerCountDownListener(this);

    // Posted so the animation runs after llAnim is laid out, which RELATIVE_TO_SELF offsets need
    // to resolve against its height.
    llAnim.post(() -> playShakeAnimation(llAnim, 0.5f));


    //密码强度
    bindPasswordStrength(etPwd);
  }

  /**
   * Keeps the strength bar in step with the password text and shows the weak hint when focus
   * leaves a weak password.
   */
  private void bindPasswordStrength(EditText editText) {
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        String strPassword = editText.getText().toString();
        if (TextUtils.isEmpty(strPassword)) {
          plb.setVisibility(View.GONE);
        } else {
          plb.setVisibility(View.VISIBLE);
          // Three bands: below 4 shows bar level 1, 4 through 6 shows level 2, above 6 shows level
          // 3. For example, a password scored 5 shows level 2.
          int level = CheckStrength.getLevel(strPassword);
          if (level < 4) {
            plb.setLevel(1);
          } else if (level >= 4 && level <= 6) {
            plb.setLevel(2);
          } else {
            plb.setLevel(3);
          }
          // At level 4 or higher the weak hint is hidden while typing. A lower level leaves the
          // hint as it was until focus changes.
          if (plb != null && level >= 4) {
            plb.showWeakHint(false);
          }
        }
      }
    });
    editText.setOnFocusChangeListener((view, b) -> onPasswordFocusChanged(editText, view, b));
  }

  private void onPasswordFocusChanged(final EditText editText, View view, boolean hasFocus) {
    String strPass = editText.getText().toString();
    int level = CheckStrength.getLevel(strPass);
    // Only losing focus with a level below 4 shows the hint. Gaining focus never hides it.
    if (plb != null && !hasFocus && level < 4) {
      plb.showWeakHint(true);
    }
  }

  @Override
  public void onStatusChanged(int status) {

  }

  @Override
  public void onPageReady() {

  }

  @OnClick({R.id.iv_close, R.id.tv_resend, R.id.tv_activity_done})
  public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.iv_close) {
      finish();
    } else if (id == R.id.tv_resend) {
      requestSmsCode();
    } else if (id == R.id.tv_activity_done) {
      //注册
      attemptRegister();
    }
  }

  /**
   * 请求短信验证码
   */
  private void requestSmsCode() {
    // Sends no request when the phone is empty or fails StringUtils2.isPhoneNumber; each case
    // shows its own toast.
    String phone = mEtPhone.getText().toString();
    if (TextUtils.isEmpty(phone)) {
      ToastUtils2.showShort("请输入手机号");
    } else {
      if (!StringUtils2.isPhoneNumber(phone)) {
        ToastUtils2.showShort(R.string.find_pwd_error_phone);
      } else {
        AccountApi.sendVerifyCode(mEtPhone.getText().toString(), new HttpCallback<HttpResultNew>(this) {
          @Override
          public void onSuccess(HttpResultNew httpResultNew) {
            handleSendResult(httpResultNew);
          }

          @Override
          public void onError(TxException e) {
            ToastUtils2.show(e.getDetailMessage());
          }

          public void handleSendResult(HttpResultNew hrn) {
            // A response code of 0 means success and starts the countdown. Any other code is
            // wrapped in a TxException and sent to onError, so server failures and network
            // failures show the same toast.
            if (hrn.getCode() == 0) {
              if (tvResend != null) {
                tvResend.startCountDown();
              }
              Logger.log("TimeCountDown", "点击");
            } else {
              onError(new TxException(hrn));
            }
          }
        });
      }
    }
  }

  private void attemptRegister() {
    // validateInput must run first because it fills the phone, verifyCode and password fields that
    // doRegister and saveLoginSession read.
    if (validateInput()) {
      doRegister();
    }
  }

  private void doRegister() {
    // Uses the fields captured by the latest validateInput call, not the current text of the
    // inputs.
    AccountApi.registerAccount(this, phone, verifyCode, password, new HttpCallback<HttpResultNew<SessionResult>>(this) {
      @Override
      public void onSuccess(HttpResultNew<SessionResult> sessionResultHttpResultNew) {
        handleRegisterResult(sessionResultHttpResultNew);
      }

      @Override
      public void onError(TxException e) {
        ToastUtils2.show(e.getDetailMessage());
      }

      public void handleRegisterResult(HttpResultNew<SessionResult> hrn) {
        // As with the SMS request, any nonzero code goes through onError and shows a toast.
        if (hrn.getCode() == 0) {
          //保存token
          saveLoginSession(phone, hrn);
        } else {
          onError(new TxException(hrn));
        }
      }
    });

  }

  private boolean validateInput() {
    // Stores the raw text before checking it, so the fields hold the last entered values even when
    // validation fails.
    phone = mEtPhone.getText().toString();
    verifyCode = mEditCode.getText().toString();
    password = etPwd.getText().toString();
    if (TextUtils.isEmpty(phone)) {
      ToastUtils2.showShort(R.string.find_pwd_empty_phone);
      return false;
    }
    if (!StringUtils2.isPhoneNumber(phone)) {
      ToastUtils2.showShort(R.string.find_pwd_error_phone);
      return false;
    }
    if (TextUtils.isEmpty(verifyCode)) {
      ToastUtils2.showShort(R.string.find_pwd_empty_verify_code);
      return false;
    }
    // Password checks run in order: empty, format, strength level, then length from 6 to 20
    // inclusive. A 5-character password is rejected by the length check only if it passes the
    // earlier checks first, and a 20-character one passes that length check.
    if (TextUtils.isEmpty(password)) {
      ToastUtils2.showShort(R.string.find_pwd_empty_new_pwd);
      return false;
    } else if (!StringUtils2.isPasswordValid(password)) {//判断密码格式
      ToastUtils2.showShort(getString(R.string.find_pwd_error_pwd));
      return false;
    } else if (!StringUtils2.isPasswordLevelValid(password)) {
      ToastUtils2.showShort(getString(R.string.find_pwd_error_pwd_level));
      return false;
    }
    //判断密码长度
    if (password.length() < 6 || password.length() > 20) {
      ToastUtils2.showShort(getString(R.string.modify_passwd_length_pwd));
      return false;
    }
    return true;
  }

  @Override
  public void reset() {
    // Disables the resend control.
    tvResend.setClickable(false);
  }

  @Override
  protected void onDestroy() {
    // Stops the countdown before the activity tears down, so it no longer runs against this
    // screen.
    tvResend.cancelCountDown();
    super.onDestroy();
  }

  private void playShakeAnimation(View view, float fromYValue) {
    view.setVisibility(View.GONE);
    view.setVisibility(View.VISIBLE);
    // Slides the view up from half its own height below its place into its laid-out position over
    // 600 ms.
    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, fromYValue,
            Animation.RELATIVE_TO_SELF, 0);
    translateAnimation.setDuration(600);
    view.startAnimation(translateAnimation);
  }

  /**
   * 保存登录数据
   */
  private void saveLoginSession(String username, HttpResultNew<SessionResult> sessionResultHttpResultNew) {
    // Repeats the success check from handleRegisterResult. A null user in the data ends the method
    // with nothing stored and the screen left open.
    if (sessionResultHttpResultNew.getCode() == 0) {
      if (sessionResultHttpResultNew.getData().getUser() == null) {
        return;
      }
      // The user name saved here is the phone number, since doRegister passes the phone field.
      MmkvUtils.put(HttpManager.getInstance().getContext(), "user_name", username);
      UserSession.getInstance().setAccessToken(HttpManager.getInstance().getContext(), sessionResultHttpResultNew.getData().getAccess_token());
      UserSession.getInstance().setRefreshToken(HttpManager.getInstance().getContext(), sessionResultHttpResultNew.getData().getRefresh_token());
      // Posts the phone and plain password with the flag set to true, then closes the screen.
      EventBus.getDefault().post(new UserInfoForm(phone, password, true));
      finish();
    }
  }
}
