/*
 * Runs three checks in order: root, an attached debugger, then known hook-framework classes. It
 * stops at the first check that fires. When one fires, it shows a long toast with the reason,
 * finishes every activity through ActivityStack and kills its own process. When none fires,
 * checkSafe returns true and nothing else happens.
 */
package com.alleno.txutils.util;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Process;

import java.io.File;

/**
 * 设备安全检查: root、调试器、Xposed 等 hook 框架. 不安全时提示并退出应用.
 */
public class SecurityUtils {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/system/app/Superuser.apk"};
    private static final String[] HOOK_CLASSES = {"de.robv.android.xposed.XposedBridge",
            "com.saurik.substrate.MS$2"};

    /** 设备安全返回 true; 否则提示后退出应用并返回 false */
    public static boolean checkSafe(Context context) {
        String reason = null;
        if (isRooted()) {
            reason = "检测到设备已root";
        } else if (Debug.isDebuggerConnected()) {
            reason = "检测到调试器";
        } else if (isHooked()) {
            reason = "检测到hook框架";
        }
        if (reason == null) {
            return true;
        }
        ToastUtils2.showLong(context, reason + ", 为保障账号安全, 应用即将退出");
        exitApp();
        return false;
    }

    private static boolean isRooted() {
        // A build signed with test keys counts as rooted even when no su binary is present.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isHooked() {
        for (String name : HOOK_CLASSES) {
            try {
                // Loading without initialisation runs no static code of the class; merely finding
                // it through the system class loader counts as a hook.
                Class.forName(name, false, ClassLoader.getSystemClassLoader());
                return true;
            } catch (ClassNotFoundException | LinkageError ignored) {
            }
        }
        return false;
    }

    /** 关闭所有页面并结束进程 */
    public static void exitApp() {
        // Activities are finished first, then the process is killed.
        ActivityStack.getInstance().finishAll();
        Process.killProcess(Process.myPid());
    }
}
