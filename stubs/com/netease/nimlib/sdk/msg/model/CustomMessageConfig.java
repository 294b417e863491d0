// Stand-in for the NetEase IM SDK (no build of it is served to this project): per-message settings.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enableUnreadCount = true;
}
