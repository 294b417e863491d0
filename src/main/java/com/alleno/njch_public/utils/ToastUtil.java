package com.alleno.njch_public.utils;

/**
 * The app's name for txutils' toasts: show(text), showToast(text).
 */
public class ToastUtil extends com.alleno.txutils.util.ToastUtils2 {
}
