package com.alleno.txutils.app;

import android.app.Activity;
import android.app.Application;

import com.alleno.txutils.HttpManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 应用基类: 初始化网络层, 按名称登记页面
 */
public class TxApp extends Application {
    private static final Map<String, Activity> destroyActivities = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        HttpManager.getInstance().init(this, null);
    }

    public static void addDestroyActivity(String name, Activity activity) {
        destroyActivities.put(name, activity);
    }

    public static void removeActivity(String name) {
        destroyActivities.remove(name);
    }

    /** 标题栏颜色资源 */
    public int getToolbarColor() {
        return HttpManager.getInstance().getConfig().getToolbarColor();
    }
}
