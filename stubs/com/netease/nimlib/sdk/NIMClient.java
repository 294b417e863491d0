// Stand-in for the NetEase IM SDK (no build of it is served to this project): the SDK's entry point. Its services are those of
// InProcessServer, the IM server's part kept in this process.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    private static LoginInfo autoLogin;

    /** Takes the options; a LoginInfo given here is logged in by initSDK (the SDK's auto login). */
    public static void config(Context context, LoginInfo loginInfo, SDKOptions options) {
        InProcessServer.context = context.getApplicationContext();
        InProcessServer.options = options;
        InProcessServer.notificationConfig = options == null ? null : options.statusBarNotificationConfig;
        autoLogin = loginInfo;
    }

    public static void initSDK() {
        if (autoLogin != null) {
            InProcessServer.INSTANCE.login(autoLogin);
        }
    }

    public static <T> T getService(Class<T> service) {
        if (!service.isInstance(InProcessServer.INSTANCE)) {
            throw new IllegalArgumentException("No such IM service: " + service.getName());
        }
        return service.cast(InProcessServer.INSTANCE);
    }

    public static StatusCode getStatus() {
        return InProcessServer.status;
    }

    /** Switches the status bar notices of received messages on or off. */
    public static void toggleNotification(boolean on) {
        InProcessServer.notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        InProcessServer.notificationConfig = config;
    }
}
