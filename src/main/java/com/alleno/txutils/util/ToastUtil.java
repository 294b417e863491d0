/*
 * Every method delegates to ToastUtils2 with a short duration except showLong. Only the String
 * showSecondary skips empty text; the resource overload always shows.
 */
package com.alleno.txutils.util;

import android.content.Context;

public class ToastUtil {
    public static void show(Context context, String text) {
        ToastUtils2.showShort(context, text);
    }

    public static void show(Context context, int resId) {
        ToastUtils2.showShort(context, resId);
    }

    /** 次要提示: 空文本不提示 */
    public static void showSecondary(Context context, String text) {
        ToastUtils2.showShortIfNotEmpty(context, text);
    }

    public static void showSecondary(Context context, int resId) {
        ToastUtils2.showShort(context, resId);
    }

    public static void showLong(Context context, String text) {
        ToastUtils2.showLong(context, text);
    }
}
