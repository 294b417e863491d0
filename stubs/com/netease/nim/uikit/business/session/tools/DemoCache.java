// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): what the chat keeps for the process: the IM account, the notice settings and the video
// call's caller and team.
package com.netease.nim.uikit.business.session.tools;

import android.content.Context;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class DemoCache {
    private static String account;
    private static StatusBarNotificationConfig notificationConfig;
    private static String avSenderSessionId;
    private static String name;
    private static String currentTeamTitle;

    /** The application context that NimUIKit.init was given. */
    public static Context getContext() {
        return NimUIKitImpl.getContext();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        DemoCache.notificationConfig = notificationConfig;
    }

    public static String getAvSenderSessionId() {
        return avSenderSessionId;
    }

    public static void setAvSenderSessionId(String avSenderSessionId) {
        DemoCache.avSenderSessionId = avSenderSessionId;
    }

    public static void setName(String name) {
        DemoCache.name = name;
    }

    public static void setCurrentTeamTitle(String currentTeamTitle) {
        DemoCache.currentTeamTitle = currentTeamTitle;
    }
}
