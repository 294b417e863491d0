/*
 * Sets up how each screen looks, so far only the colour of the status-bar icons.
 */
package com.alleno.njch_public.utils;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;

/**
 * 页面界面设置
 */
public class UiHelper {

    /** 状态栏使用深色文字, 与浅色页面背景对应 */
    public static void setup(Activity activity) {
        // Light mode gives dark status-bar text and icons, so they show up on a light page.
        BarUtils.setStatusBarLightMode(activity, true);
    }
}
