/*
 * Reports routing as ready when ARouter.getInstance succeeds, and as not ready when it throws
 * IllegalStateException.
 */
package com.alleno.txutils.config;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 启动状态: 路由初始化 (ARouter.init) 之后才允许页面跳转
 */
public class AppState {

    public static boolean isReady() {
        try {
            ARouter.getInstance();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }
}
