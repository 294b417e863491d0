package com.alleno.njch_public;

import com.alleno.njch_public.module.login.LoginActivity;
import com.alleno.njch_public.module.hybrid.uniapp.TinyAppManager;
import com.alleno.txutils.HttpManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alleno.txutils.app.TxApp;
import com.alleno.txutils.util.MmkvUtils;

/**
 * The app's Application: the network layer (TxApp), then the set-up that may only run after the
 * user agreed to the statement ("sp1"), at start or when the statement page is agreed to.
 */
public class CustomApplication extends TxApp {
    /** Set when the IM account was kicked out; the home page then opens login on resume. */
    public static boolean isShowKODialog = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // 页面路由 (Router 在此之后才可跳转)
        ARouter.init(this);
        // an expired login opens the login page
        HttpManager.getInstance().init(this, new HttpManager.Config(HttpManager.getInstance().getConfig().getToolbarColor(), LoginActivity.class));
        if ((Boolean) MmkvUtils.get(this, "sp1", false)) {
            initSensitiveDataConfig();
        }
    }

    /** Set-up of the SDKs that collect device data, once the statement is agreed to. */
    public void initSensitiveDataConfig() {
        // uni-app mini-programs: the SDK and the app's module for their pages
        TinyAppManager.initSdk(this);
        TinyAppManager.registerEngineModule(this);
    }
}
