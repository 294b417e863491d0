// Stand-in for the NetEase IM SDK (no build of it is served to this project): settings of a custom notification.
package com.netease.nimlib.sdk.msg.model;

public class CustomNotificationConfig {
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
