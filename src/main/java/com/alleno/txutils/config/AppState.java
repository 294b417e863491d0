package com.alleno.txutils.config;

/**
 * 启动状态: 启动检查通过、路由初始化之后才允许页面跳转
 */
public class AppState {
    private static volatile boolean ready;

    public static boolean isReady() {
        return ready;
    }

    /** 由 Application 在初始化完成后调用 */
    public static void setReady(boolean isReady) {
        ready = isReady;
    }
}
