/*
 * Abstract base for chat-history screens: subclasses supply the layout, view setup, message
 * fragment and whether proximity switching is used, and onCreate runs them in a fixed order.
 * Intent extras give a router parameter and an optional customization whose toolbar buttons appear
 * unless the router parameter matches a system user's username. Back presses and activity results
 * go to the fragment first, and results also go to the customization. When enabled, the proximity
 * sensor moves audio playback to the earpiece while the phone is near and restores the user's
 * saved setting when it moves away.
 */
package com.alleno.njch_public.module.message.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.PermissionUtils;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.session.MessageFragment;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SysUserResult;
import com.alleno.txutils.util.PermissionRequest;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.List;

public abstract class HistoryBaseMessageActivity extends UI {
    /**
     * Optional; read from the "customization" extra and, when present, the source of the toolbar
     * buttons and a second receiver of activity results.
     */
    private SessionCustomization customization;

    // model
    private MessageFragment contentFragment;
    /**
     * Taken from the "router_param" extra; it is compared with system usernames to decide on
     * buttons and passed to each button's click handler.
     */
    protected String routerParam;

    // 传感器相关
    // 监听听筒开关
    private SensorManager sensorManager;
    /**
     * Stays null unless isSensorEnabled() is true and the device has a proximity sensor; onResume
     * and onPause skip registration while it is null.
     */
    private Sensor proximitySensor;
    // 内容布局ID
    protected abstract int getContentLayout();

    // 初始化控件
    protected abstract void setupViews();

    protected abstract boolean isSensorEnabled();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews so subclasses can look up their views;
        // initCustomization sets routerParam before createContentFragment runs, so subclasses can
        // use it there.
        setContentView(getContentLayout());

        setupViews();

        initCustomization();

        requestRecordPermission();

        // 切换聊天对象
        contentFragment = (MessageFragment) switchContent(createContentFragment());

        if (isSensorEnabled())
            initSensor();
    }

    /**
     * 申请录音权限
     */
    private void requestRecordPermission() {
        // Granting does nothing extra; denial only shows a toast, and the screen stays open either
        // way.
        PermissionRequest.of(Manifest.permission.RECORD_AUDIO).setCallback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
                Toast.makeText(HistoryBaseMessageActivity.this, "权限被禁用,请到设置中打开对应权限", Toast.LENGTH_SHORT).show();
            }
        }).request();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent swaps in a freshly built fragment, and contentFragment now points to it for
        // back and result handling.
        contentFragment = (MessageFragment) switchContent(createContentFragment());
    }

    /** 获取具体的fragment */
    protected abstract MessageFragment createContentFragment();

    @Override
    protected void onResume() {
        super.onResume();
        // Listening only between onResume and onPause keeps the sensor off while the screen is not
        // in the foreground.
        if (sensorManager != null && proximitySensor != null)
            sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null && proximitySensor != null)
            sensorManager.unregisterListener(sensorListener);
    }

    @Override
    public void onBackPressed() {
        // 交给Fragment处理
        if (contentFragment != null && contentFragment.handleBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    // 在 onCreate中 初始化定义 sensor
    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null)
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (contentFragment != null) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Customization
     */
    private void initCustomization() {
        Intent intent = getIntent();
        routerParam = intent.getStringExtra("router_param");
        customization = (SessionCustomization) intent.getSerializableExtra("customization");
        if (customization != null) {
            // Buttons are skipped only when a successful response lists a username equal to
            // routerParam; for routerParam "a" and usernames ["a","b"] nothing is added, while a
            // non-zero code or a request error still adds them.
            UserSession.fetchSysUsers(new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleResult((HttpResultNew<List<SysUserResult>>) data);
                }

                public void handleResult(HttpResultNew<List<SysUserResult>> data) {
                    if (data.getCode() == 0) {
                        List<SysUserResult> results = data.getData();
                        boolean isKefu = false;
                        for (SysUserResult result :
                                results) {
                            String teamId = result.getUsername();
                            if (TextUtils.equals(routerParam, teamId)) {
                                isKefu = true;
                                break;
                            }
                        }
                        if (!isKefu) {
                            addOptionButtons(HistoryBaseMessageActivity.this, customization.buttons);
                        }
                    } else {
                        // A non-zero code goes through onError so buttons are added just as on a
                        // network failure.
                        onError(new TxException(data));
                    }
                }

                @Override
                public void onError(TxException e) {
                    addOptionButtons(HistoryBaseMessageActivity.this, customization.buttons);
                }
            });
        }

    }

    public void addOptionButtons(UI activity, List<SessionCustomization.OptionsButton> buttons) {
        // With no buttons or no toolbar the method returns without touching the layout.
        if (CommonUtil.isEmpty(buttons)) {
            return;
        }

        Toolbar toolbar = getToolBar();
        if (toolbar == null) {
            return;
        }

        // All buttons go into one horizontal container, each filling the toolbar height with 10dp
        // side padding, and the container is pinned to the toolbar's right, centered vertically.
        LinearLayout customNav = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.nim_action_bar_custom_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        for (SessionCustomization.OptionsButton optionsButton : buttons) {
            ImageView customButton = new ImageView(activity);
            customButton.setImageResource(optionsButton.iconId);
            customButton.setBackgroundResource(R.drawable.nim_nim_action_bar_button_selector);
            customButton.setPadding(ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10), 0);
            customButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionsButton.onClick(HistoryBaseMessageActivity.this, v, routerParam);
                }
            });

            customNav.addView(customButton, params);
        }
        Toolbar.LayoutParams toolbarParms = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        toolbar.addView(customNav, toolbarParms);
    }

    /**
     * 设置当前页面听筒模式
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // A reading of exactly 0.0 counts as near and forces earpiece mode; any other value
            // counts as far and restores the setting saved in UserPreferences.
            if (0.0 == event.values[0]) {
                // 贴近手机
                // 切换成听筒模式
                MessageAudioControl.getInstance(HistoryBaseMessageActivity.this).setEarPhoneModeEnable(true);
            } else {
                // 远离手机
                // 切换成扬声器模式
                MessageAudioControl.getInstance(HistoryBaseMessageActivity.this).setEarPhoneModeEnable(UserPreferences.isEarPhoneModeEnable());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
}
