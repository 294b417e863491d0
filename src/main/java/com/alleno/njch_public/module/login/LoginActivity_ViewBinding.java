/*
 * Connects the login screen's layout to LoginActivity using ButterKnife. The constructor looks up
 * each required view by id and stores it in the activity's fields. It routes clicks on ten of
 * those views to the single target.onViewClicked(View), which must tell the callers apart by view
 * id. The view references kept here exist only so unbind() can detach those listeners later.
 * unbind() must run once, after the activity no longer needs its views, and it clears both the
 * activity's fields and the listeners.
 */
package com.alleno.njch_public.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.alleno.njch_public.widget.TimeCountDown;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(), which is how a second unbind() call is detected.
   */
  private LoginActivity target;

  /**
   * Each view kept below is one that got a click listener, so unbind() can remove the listener
   * without another lookup.
   */
  private View viewTvForgetPasswd;

  private View viewTvResend;

  private View viewLlLoginSms;

  private View viewLlLoginPwd;

  private View viewTvActivityNext;

  private View viewTvRegister;

  private View viewTvSwitchLoginWay;

  private View viewTvGoRegister;

  private View viewIvBackClose;

  private View viewTvHelp;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception thrown when the layout has no view with
    // this id. Clicks go through a debouncing listener, so rapid repeat taps do not each reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_forget_passwd, "field 'tvForgetPasswd' and method 'onViewClicked'");
    target.tvForgetPasswd = Utils.castView(view, R.id.tv_forget_passwd, "field 'tvForgetPasswd'", TextView.class);
    viewTvForgetPasswd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only need a field and no click handler are looked up and cast in one call.
    target.editAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'editAccount'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    // The resend control is cast to the custom TimeCountDown type, so the layout must declare that
    // class under tv_resend or the cast fails.
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TimeCountDown.class);
    viewTvResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_sms, "field 'llLoginSms' and method 'onViewClicked'");
    target.llLoginSms = Utils.castView(view, R.id.ll_login_sms, "field 'llLoginSms'", LinearLayout.class);
    viewLlLoginSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_login_pwd, "field 'llLoginPwd' and method 'onViewClicked'");
    target.llLoginPwd = Utils.castView(view, R.id.ll_login_pwd, "field 'llLoginPwd'", LinearLayout.class);
    viewLlLoginPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_next, "field 'tvActivityNext' and method 'onViewClicked'");
    target.tvActivityNext = Utils.castView(view, R.id.tv_activity_next, "field 'tvActivityNext'", TextView.class);
    viewTvActivityNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_login_way, "field 'tvSwitchLoginWay' and method 'onViewClicked'");
    target.tvSwitchLoginWay = Utils.castView(view, R.id.tv_switch_login_way, "field 'tvSwitchLoginWay'", TextView.class);
    viewTvSwitchLoginWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_register, "field 'tvGoRegister' and method 'onViewClicked'");
    target.tvGoRegister = Utils.castView(view, R.id.tv_go_register, "field 'tvGoRegister'", TextView.class);
    viewTvGoRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views are only read or changed by the activity and get no listener.
    target.tvCurrentLoginWay = Utils.findRequiredViewAsType(source, R.id.tv_current_login_way, "field 'tvCurrentLoginWay'", TextView.class);
    target.ivLogoW = Utils.findRequiredViewAsType(source, R.id.iv_logo_w, "field 'ivLogoW'", ImageView.class);
    target.tvTipUnregister = Utils.findRequiredViewAsType(source, R.id.tv_tip_unregister, "field 'tvTipUnregister'", TextView.class);
    // The back/close and help views get click handling only, with no field in the activity, so
    // onViewClicked is their only link to the code.
    view = Utils.findRequiredView(source, R.id.iv_back_close, "method 'onViewClicked'");
    viewIvBackClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    viewTvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() fails here instead of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after teardown, so later use of
    // them in the activity would throw NullPointerException.
    target.tvForgetPasswd = null;
    target.editAccount = null;
    target.editCode = null;
    target.tvResend = null;
    target.llLoginSms = null;
    target.editPwd = null;
    target.llLoginPwd = null;
    target.tvActivityNext = null;
    target.tvRegister = null;
    target.tvSwitchLoginWay = null;
    target.tvGoRegister = null;
    target.tvCurrentLoginWay = null;
    target.ivLogoW = null;
    target.tvTipUnregister = null;

    // Each listener captures the activity, so removing it breaks the view-to-activity reference
    // before the saved view is dropped.
    viewTvForgetPasswd.setOnClickListener(null);
    viewTvForgetPasswd = null;
    viewTvResend.setOnClickListener(null);
    viewTvResend = null;
    viewLlLoginSms.setOnClickListener(null);
    viewLlLoginSms = null;
    viewLlLoginPwd.setOnClickListener(null);
    viewLlLoginPwd = null;
    viewTvActivityNext.setOnClickListener(null);
    viewTvActivityNext = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvSwitchLoginWay.setOnClickListener(null);
    viewTvSwitchLoginWay = null;
    viewTvGoRegister.setOnClickListener(null);
    viewTvGoRegister = null;
    viewIvBackClose.setOnClickListener(null);
    viewIvBackClose = null;
    viewTvHelp.setOnClickListener(null);
    viewTvHelp = null;
  }
}
