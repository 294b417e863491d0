package com.alleno.CardCamera.utils;

/**
 * Click guard: a click within 500 ms of the last one is a fast click.
 */
public class ClickUtils {
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
