/*
 * These context-free short toasts pass straight to ToastUtils2, which then uses the application
 * context.
 */
package com.alleno.txutils.util;

public class ToastUtils {
    public static void showShort(String text) {
        ToastUtils2.showShort(text);
    }

    public static void showShort(int resId) {
        ToastUtils2.showShort(resId);
    }

    public static void show(String text) {
        ToastUtils2.showShort(text);
    }
}
