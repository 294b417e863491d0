/*
 * Settings screen that sends row clicks to about, help, privacy, screen lock, device list, cache
 * clearing, sharing and logout flows. onCreate binds views and opens the zdyy preferences.
 * onResume resets the hidden-tap counter and syncs the lock switch with the stored lock value.
 * Logout asks for confirmation and fires a remote request with the current access token. It then
 * clears local session state without waiting, broadcasts the logout on EventBus and RxBus, and
 * restarts HomeActivity. Sharing runs a background thread that hands an image address to
 * WeChatShare.
 */
package com.alleno.njch_public.module.setting.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.txutils.router.Router;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.txutils.activity.TxAboutUsActivity;
import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.njch_public.module.message.model.ActionEvent;
import com.alleno.njch_public.module.personal.activity.PrivateActivity;
import com.alleno.njch_public.module.security_verify.LockActivity;
import com.alleno.njch_public.module.tools.WeChatShare;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.widget.popup.BottomListPopup;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.AppUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.widget.MessageDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import org.greenrobot.eventbus.EventBus;

@Route(path = Router.SETTING)
public class SettingActivity extends BaseTitleActivity {


    /**
     * Display only: onCreate makes it non-clickable and onResume checks it when a lock value is
     * stored. Tapping the row opens LockActivity instead of toggling the switch.
     */
    @BindView(R.id.sc_lock_view)
    SwitchCompat scLockView;
    @BindView(R.id.tv_about_app)
    TextView tvAboutApp;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    /**
     * Counts taps on hideView. It is reset to 0 in onCreate and on every onResume, so only taps
     * since the screen last resumed count.
     */
    int clickCount;


    @Override
    public void initView() {
        // The label is built from the app_name string, for example "关于" followed by the app's
        // display name.
        tvAboutApp.setText("关于" + getString(R.string.app_name));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }



    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText("设置");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come before the next lines, which use scLockView; the bound fields are null
        // until this call.
        ButterKnife.bind(this);
        preferences = getSharedPreferences("zdyy", Activity.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        clickCount = 0;
        // Turning off clickability keeps a tap on the switch itself from flipping its state; the
        // state comes only from onResume.
        scLockView.setClickable(false);
    }

    @Override
    public void initEvent() {

    }



    @OnClick({R.id.ll_setting_about_us, R.id.tv_logout, R.id.ll_clear_cache, R.id.hideView
            , R.id.ll_private, R.id.ll_lock_view, R.id.ll_device_list,R.id.ll_about,R.id.ll_help,
            R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_about:
                TxAboutUsActivity.newInstance(this, R.color.colorPrimary, R.mipmap.logo, R.string.app_name, AppUtils.getVersionName());
                break;
            case R.id.ll_help:
                startActivity(new Intent( this, HelpFeedbackActivity.class));
                break;
            // Opens the same about screen as ll_about.
            case R.id.ll_setting_about_us:
                TxAboutUsActivity.newInstance(this, R.color.colorPrimary, R.mipmap.logo, R.string.app_name, AppUtils.getVersionName());
                break;
            case R.id.tv_logout:
                initExtra();
                break;
            case R.id.ll_clear_cache:
                new MessageDialog(this)
                        .setTitle("提示")
                        .setMessage("清除缓存？")
                        .setPositiveButton("确定", new MessageDialog.DialogClickListener() {
                            @Override
                            public void onClick(MessageDialog dialog, View view) {
                                // Clears the web cache, then shows a toast and dismisses. The
                                // negative button has a null listener.
                                AccountApi.clearWebCache(SettingActivity.this);
                                showToast("缓存清除成功");
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;

            case R.id.hideView:
                clickCount++;

                // Example: taps 1 to 4 only increment. Tap 5 gives 5 % 5 == 0 and calls
                // onSecretClick, and tap 10 does so again.
                if (clickCount % 5 == 0) {
                    onSecretClick();
                }

                break;
            case R.id.ll_private:
                // 隐私协议
                startActivity(new Intent(this, PrivateActivity.class));
                break;
            case R.id.ll_lock_view:
                LockActivity.start(this, true);
                break;
            case R.id.ll_device_list:
                startActivity(new Intent(this, DeviceListActivity.class));
                break;
            case R.id.ll_share:
                // reset builds and shows the share bottom sheet.
                reset();
                break;
        }
    }

    /**
     * Inflates bottom_sheet_share and wires its three buttons. Each lookup is null-checked, so a
     * layout that lacks a button leaves it unwired instead of crashing. Every button action
     * dismisses the sheet.
     */
    private void reset() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_share);
        LinearLayout btnWeChat = bottomSheetDialog.findViewById(R.id.btnWeChat);
        LinearLayout btnMoment = bottomSheetDialog.findViewById(R.id.btnMoment);
        TextView btnCancel = bottomSheetDialog.findViewById(R.id.btnCancel);
        if(btnWeChat!=null){
            btnWeChat.setOnClickListener(v -> shareToWeChat(bottomSheetDialog, v));
        }
        if(btnMoment!=null){
            btnMoment.setOnClickListener(v -> shareToMoments(bottomSheetDialog, v));
        }
        if(btnCancel!=null){
            btnCancel.setOnClickListener(v -> dismissDialog(bottomSheetDialog, v));
        }
        bottomSheetDialog.show();
    }

    private void shareToWeChat(BottomSheetDialog bottomSheetDialog, View v) {
        // The download runs on a new plain Thread, off the main thread. The sheet is dismissed
        // right away without waiting for it to finish.
        new Thread() {
            @Override
            public void run() {
                super.run();
                    WeChatShare.INSTANCE.downloadImage(SettingActivity.this, "http://assets.example/app/icon/patient/share/share_patient.png?x-oss-process=image/resize,p_50");
            }
        }.start();
        bottomSheetDialog.dismiss();
    }

    private void shareToMoments(BottomSheetDialog bottomSheetDialog, View v) {
        // Same pattern as shareToWeChat, but it calls downloadAndShareToTimeline on a separate thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                    WeChatShare.INSTANCE.downloadAndShareToTimeline(SettingActivity.this,"http://assets.example/app/icon/patient/share/share_patient.png?x-oss-process=image/resize,p_50");
            }
        }.start();

        bottomSheetDialog.dismiss();
    }

    /**
     * Static because it touches only the dialog passed in; the clicked view is ignored.
     */
    private static void dismissDialog(BottomSheetDialog bottomSheetDialog, View v) {
        bottomSheetDialog.dismiss();
    }

    private void onSecretClick() {


    }

    private void initExtra() {
        BottomListPopup bottomListPopup = new BottomListPopup(this);
        bottomListPopup.setText("确定退出此账号吗");
        // Html.fromHtml applies the font tag, so the single option appears in red.
        bottomListPopup.setItems(new CharSequence[]{Html.fromHtml("<font color='#ff3b3b'>退出</font>")});
        bottomListPopup.show();
        bottomListPopup.setItemClick(new BottomListPopup.OnItemClickListener() {
            @Override
            public void onClick(View view, CharSequence text) {
                // Both callback branches only log; neither affects the local logout that follows.
                HttpCallback<HttpResultNew> callback = new HttpCallback<HttpResultNew>() {
                    @Override
                    public void onSuccess(HttpResultNew data) {
                        handleLogoutResult(data);
                    }

                    public void handleLogoutResult(HttpResultNew data) {
                        Logger.info(UserSession.TAG, "logout success");
                    }

                    @Override
                    public void onError(TxException e) {
                        Logger.info(UserSession.TAG, "logout remote error: " + e.getDetailMessage());
                    }
                };

                // The access token is read here, before logout() clears the session. logout() then
                // runs directly after the call without waiting for either callback, so local state
                // is cleared whatever the server replies.
                AccountApi.fetchWithBearer(UserSession.getInstance().getAccessToken(SettingActivity.this), callback);
                logout();
            }
        });

    }


    /**
     * Order matters. Stored session data is cleared first, then listeners are notified through
     * EventBus and RxBus. Existing HomeActivity instances and this screen are finished before a
     * fresh HomeActivity starts, so the new home screen is not stacked over an old one.
     */
    private void logout() {
        //清除session
        UserSession.getInstance().clearSession(this);
        AccountApi.clearSession(this);
        EventBus.getDefault().post("logout");
        RxBus.getInstance().post(new ActionEvent("2h2y345k6k6j221"));
        ActivityStack.getInstance().finishActivitiesOfClass(HomeActivity.class);
        finish();
        startActivity(HomeActivity.class);
}

    @Override
    protected void onResume() {
        super.onResume();

        clickCount = 0;
        // The switch is checked for any non-empty stored lock value. A missing value falls back to
        // "", and that or null leaves it unchecked.
        String lockNumber = (String) MmkvUtils.get(this, "lock", "");
        scLockView.setChecked(!TextUtils.isEmpty(lockNumber));

    }

    /**
     * 分享app
     */
    private void showShareBoard() {
        // Builds a Umeng share of the remote image and uses the image as its own thumbnail. The
        // board is limited to WeChat and WeChat Moments with the indicator hidden. Each callback
        // only logs the platform and, on error, the throwable's message.
        UMImage image = new UMImage(this, "http://assets.example/app/icon/patient/share/share_patient.png?x-oss-process=image/resize,p_50");
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        image.setThumb(image);
        ShareAction shareAction = new ShareAction(this);
        shareAction.withMedia(image).share();
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Logger.debug("UShare: onStart:" + platform.toString());

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Logger.debug("UShare: onResult:" + platform.toString());
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Logger.debug("UShare: onError:" + platform.toString() + "===throwable:" + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Logger.debug("UShare: onCancel:" + platform.toString());

            }
        }).open(config);
    }
}
