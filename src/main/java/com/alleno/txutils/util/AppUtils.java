package com.alleno.txutils.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.alleno.txutils.HttpManager;

/**
 * This device and this build as the server's device report names them.
 */
public class AppUtils {
    /** The build's distribution channel; one build here. */
    private static final String CHANNEL = "official";

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getVersionName() {
        return AppInfoUtil.getVersionName(HttpManager.getInstance().getContext());
    }

    public static String getChannel() {
        return CHANNEL;
    }
}
