/*
 * Eager singleton holding the application context, the UI config and the lookup of the server root
 * address, which is read fresh on every call.
 */
package com.alleno.txutils;

import android.content.Context;
import android.text.TextUtils;

import com.alleno.txutils.util.MmkvUtils;
import com.blankj.utilcode.util.Utils;

/**
 * 网络层的全局设置: 应用上下文, 界面配置, 服务器地址
 */
public class HttpManager {
    /** 保存服务器地址的键; 没有保存时用字符串资源 server_url */
    public static final String KEY_SERVER_URL = "server_url";

    private static final HttpManager INSTANCE = new HttpManager();

    private Context context;
    private Config config = new Config(R.color.tx_colorPrimary, null);

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /** 由 Application 调用 */
    public void init(Context context, Config config) {
        // Stores the application context so that no Activity is kept alive; a null config keeps
        // the default primary colour and no login page.
        this.context = context.getApplicationContext();
        if (config != null) {
            this.config = config;
        }
    }

    public Context getContext() {
        // Before init runs, falls back to the context from Utils.getApp().
        return context != null ? context : Utils.getApp();
    }

    public Config getConfig() {
        return config;
    }

    /** 代码中的 *.example 地址实际请求的服务器根地址, 如 http://127.0.0.1:8086/ */
    public String getServerUrl() {
        String url = (String) MmkvUtils.get(getContext(), KEY_SERVER_URL, "");
        // A saved empty string counts as unset, so the string resource is used.
        return TextUtils.isEmpty(url) ? getContext().getString(R.string.server_url) : url;
    }

    public static class Config {
        private final int toolbarColor;
        private final Class<?> loginActivityClass;

        public Config(int toolbarColor, Class<?> loginActivityClass) {
            this.toolbarColor = toolbarColor;
            this.loginActivityClass = loginActivityClass;
        }

        /** 标题栏颜色资源 */
        public int getToolbarColor() {
            return toolbarColor;
        }

        /** 登录失效时打开的页面 */
        public Class<?> getLoginActivityClass() {
            return loginActivityClass;
        }
    }
}
