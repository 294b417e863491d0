package com.alleno.njch_public.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Window dimming behind popups and the screen size.
 */
public class WindowUtils {

    /** Dims the activity's window behind a popup: 1 is clear, lower is darker. */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
