/*
 * Extends txutils' ToastUtil, which takes a context, and adds text-only and resource forms that
 * pass straight on to txutils' own ToastUtils2 statics.
 */
package com.alleno.njch_public.utils;

import android.content.Context;

/**
 * txutils' ToastUtil (show/showSecondary/showLong with a context) with the text-only forms.
 */
public class ToastUtils2 extends com.alleno.txutils.util.ToastUtil {

    public static void show(String text) {
        // The txutils class is named in full because it has the same simple name as this class.
        com.alleno.txutils.util.ToastUtils2.show(text);
    }

    public static void showToast(String text) {
        com.alleno.txutils.util.ToastUtils2.showToast(text);
    }

    public static void showLong(Context context, int resId) {
        com.alleno.txutils.util.ToastUtils2.showLong(context, resId);
    }
}
