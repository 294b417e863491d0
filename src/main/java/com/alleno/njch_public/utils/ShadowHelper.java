/*
 * Gives a view a raised shadow: an elevation converted from dp to pixels, and on Android 9 and
 * later a shadow colour. applyShadow does both steps; applyShadowColor sets only the colour.
 */
package com.alleno.njch_public.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * 给视图加阴影: 抬起高度(dp)与阴影颜色(Android 9 起生效)
 */
public class ShadowHelper {

    public void applyShadow(Activity activity, View view, int elevationDp, int radiusDp, int color) {
        // The dp value is scaled by the screen density: 4 dp at density 2 gives an elevation of 8
        // px.
        ViewCompat.setElevation(view, elevationDp * activity.getResources().getDisplayMetrics().density);
        applyShadowColor(view, color);
    }

    public void applyShadowColor(View view, int color) {
        // Below API 28 the colour is not set and the platform default shadow colour stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineAmbientShadowColor(color);
            view.setOutlineSpotShadowColor(color);
        }
    }
}
