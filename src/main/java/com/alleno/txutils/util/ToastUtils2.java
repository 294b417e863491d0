/*
 * Every public method funnels into the CharSequence toast, which picks a context and hands the
 * Toast creation to the main thread through ThreadUtils. Resource ids are turned into text on the
 * calling thread first, using the given context or the app. A null context means the application
 * from Utils.
 */
package com.alleno.txutils.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

/**
 * 提示, 任意线程可调
 */
public class ToastUtils2 {

    static void toast(Context context, CharSequence text, int duration) {
        // A non-null context is reduced to its application context, so the posted lambda holds no
        // reference to an activity.
        Context ctx = context != null ? context.getApplicationContext() : Utils.getApp();
        ThreadUtils.runOnUiThread(() -> Toast.makeText(ctx, text, duration).show());
    }

    static void toast(Context context, int resId, int duration) {
        Context ctx = context != null ? context : Utils.getApp();
        // An unknown id throws Resources.NotFoundException here, on the caller's thread, before
        // anything is posted.
        toast(ctx, ctx.getString(resId), duration);
    }

    public static void showShort(String text) {
        toast(null, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        toast(null, resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showShortIfNotEmpty(Context context, String text) {
        // Null and empty text show nothing.
        if (!TextUtils.isEmpty(text)) toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        toast(null, text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        toast(null, resId, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, String text) {
        toast(context, text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_LONG);
    }

    public static void showToast(String text) {
        showShort(text);
    }

    public static void show(String text) {
        showShort(text);
    }
}
