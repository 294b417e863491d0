/*
 * Starts the network layer when the process starts and makes Glide fetch images through the shared
 * OkHttp client. It also keeps a static registry of activities, keyed by name, in insertion order.
 */
package com.alleno.txutils.app;

import android.app.Activity;
import android.app.Application;

import com.alleno.txutils.HttpManager;
import com.alleno.txutils.ServiceFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 应用基类: 初始化网络层, 按名称登记页面
 */
public class TxApp extends Application {
    /**
     * LinkedHashMap keeps insertion order; putting a name that already exists swaps in the new
     * activity but keeps its old position.
     */
    private static final Map<String, Activity> destroyActivities = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the Glide registration, so the network layer is set up before Glide is given
        // ServiceFactory's client.
        HttpManager.getInstance().init(this, null);
        // Glide 的图片也经共用的 OkHttpClient 请求 (*.example 地址改发到设置的服务器)
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ServiceFactory.getClient()));
    }

    public static void addDestroyActivity(String name, Activity activity) {
        destroyActivities.put(name, activity);
    }

    public static void removeActivity(String name) {
        // Removing a name that is not registered does nothing.
        destroyActivities.remove(name);
    }

    /** 标题栏颜色资源 */
    public int getToolbarColor() {
        // Depends on the init call in onCreate having run.
        return HttpManager.getInstance().getConfig().getToolbarColor();
    }
}
