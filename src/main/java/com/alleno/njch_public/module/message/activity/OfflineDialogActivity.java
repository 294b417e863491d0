/*
 * Shows a forced-offline prompt over a transparent window, telling the user the account has logged
 * in on another device. Choosing logout clears the session, broadcasts an ActionEvent and opens
 * HomeActivity; choosing login again goes through LoginHelper. initEvent listens on RxBus and
 * finishes this activity when an ActionEvent with one specific id arrives.
 */
package com.alleno.njch_public.module.message.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.api.LoginHelper;
import com.alleno.njch_public.common.base.BaseActivity;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.njch_public.module.message.model.ActionEvent;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.txutils.widget.MessageDialog;

import rx.functions.Action1;

public class OfflineDialogActivity extends BaseActivity {
    private MessageDialog dialog;
    private static final String TAG = "OfflineDialogActivity";
    public static boolean isShowing = false;
    private Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除onCreate原有标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 窗口透明
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Builds and shows the dialog as soon as the window is set up; getLayoutId returns 0, so
        // the dialog is the only content.
        reset();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    void reset() {
        dialog = new MessageDialog(this)
                .setTitle("提示")
                .setMessage("该帐号已在其他设备登录")
                .setNegativeButton("退出登录", new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View clickView) {
                        dialog.dismiss();
                        // Clears the stored session, then posts an ActionEvent with a fixed id so
                        // subscribers elsewhere can react to the logout, before opening
                        // HomeActivity.
                        AccountApi.clearSession(OfflineDialogActivity.this);
                        RxBus.getInstance().post(new ActionEvent("2h2y345k6k6j221"));
                        startActivity(HomeActivity.class);
                    }
                })
                .setPositiveButton("重新登录", new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View clickView) {
                        dialog.dismiss();
                        reLogin();
                    }
                });
        dialog.show(false);
    }

    private void reLogin() {
        // Fetches the session again for this activity, with an empty string and a true flag.
        LoginHelper.fetchSession(this, "", true);
    }

    @Override
    public void initEvent() {
        // The subscription is not stored; each ActionEvent is compared by id, and only the
        // matching one finishes this activity.
        RxBus.getInstance().toObservable(ActionEvent.class)
                .subscribe(new Action1<ActionEvent>() {
                    @Override
                    public void call(ActionEvent actionEvent) {
                        if (TextUtils.equals("2h2y345k6k6j722", actionEvent.id)) {
                            if (OfflineDialogActivity.this.activity != null) {
                                OfflineDialogActivity.this.activity.finish();
                            }
                        }
                    }
                });
    }

    @Override
    public int getTitleMode() {
        return 0;
    }
}
