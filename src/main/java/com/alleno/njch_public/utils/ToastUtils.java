package com.alleno.njch_public.utils;

/**
 * The app's name for txutils' toasts: showToast(text).
 */
public class ToastUtils extends com.alleno.txutils.util.ToastUtils2 {
}
