package com.alleno.txutils.util.analytics;

import android.app.Activity;

import com.alleno.txutils.log.Logger;

/**
 * Page-view hook of the txutils activities. No analytics service is built in: it logs each page
 * as it is shown and left.
 */
public class AnalyticsProxy {

    private static final AnalyticsProxy INSTANCE = new AnalyticsProxy();

    public static AnalyticsProxy getInstance() {
        return INSTANCE;
    }

    public void onResume(Activity activity) {
        Logger.log("page start: " + activity.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        Logger.log("page end: " + activity.getClass().getSimpleName());
    }
}
