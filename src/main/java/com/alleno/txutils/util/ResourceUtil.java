/*
 * Pins the font scale of a Resources object to 1 so text sizes ignore the user's system font
 * setting, updating the passed Resources and returning that same object. dp2px multiplies by
 * density and rounds to the nearest pixel through the added 0.5.
 */
package com.alleno.txutils.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * 资源: 字体大小不随系统缩放
 */
public class ResourceUtil {

    @SuppressWarnings("deprecation")
    public static Resources getResources(Context context, Resources res) {
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1f) {
            config.fontScale = 1f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    public static Resources convertResources(Context context, Resources res) {
        return getResources(context, res);
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
