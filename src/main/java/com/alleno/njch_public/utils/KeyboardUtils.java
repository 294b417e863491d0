package com.alleno.njch_public.utils;

import android.app.Activity;
import android.view.View;

/**
 * txutils' KeyboardUtils for a whole screen: hides the keyboard of the activity's focused view.
 */
public class KeyboardUtils extends com.alleno.txutils.util.KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Activity activity, View view) {
        hideKeyboard(view != null ? view : activity.getWindow().getDecorView(), activity);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    /** Callable from any thread: the focus and the keyboard are set on the activity's UI thread. */
    public static void showSoftInput(Activity activity, View view) {
        activity.runOnUiThread(() -> {
            view.requestFocus();
            showKeyboard(view, activity);
        });
    }
}
