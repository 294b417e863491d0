/*
 * Reads device identity from the platform: the ANDROID_ID secure setting, manufacturer and model
 * joined by one space, the build display string and the OS release version.
 */
package com.alleno.txutils.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device's id, name and versions, as the mini-programs read them.
 */
public class DeviceUtils {

    /**
     * Only this getter needs a Context, for its content resolver; the other three read static
     * Build fields.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceVersion() {
        return Build.DISPLAY;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
