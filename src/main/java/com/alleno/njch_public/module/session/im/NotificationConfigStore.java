package com.alleno.njch_public.module.session.im;

import android.app.Activity;
import android.text.TextUtils;

import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/** The user's status-bar notification settings, kept as JSON in the app's store. */
class NotificationConfigStore {
    private static final String KEY = "nim_status_bar_notification_config";

    /** The saved settings, or null when none were saved. */
    static StatusBarNotificationConfig load() {
        String json = (String) MmkvUtils.get(DemoCache.getContext(), KEY, "");
        return TextUtils.isEmpty(json) ? null : GsonUtils.fromJson(json, StatusBarNotificationConfig.class);
    }

    static void save(StatusBarNotificationConfig config) {
        if (config == null) {
            MmkvUtils.remove(DemoCache.getContext(), KEY);
        } else {
            // The entrance is a class, which JSON can't hold; it is set again from the defaults at each start.
            Class<? extends Activity> entrance = config.notificationEntrance;
            config.notificationEntrance = null;
            MmkvUtils.put(DemoCache.getContext(), KEY, GsonUtils.toJson(config));
            config.notificationEntrance = entrance;
        }
    }
}
