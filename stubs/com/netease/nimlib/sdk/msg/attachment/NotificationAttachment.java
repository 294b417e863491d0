// Stand-in for the NetEase IM SDK (no build of it is served to this project): the attachment of a team notification message.
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

public class NotificationAttachment implements MsgAttachment {
    private final NotificationType type;

    public NotificationAttachment(NotificationType type) {
        this.type = type;
    }

    public NotificationType getType() {
        return type;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}
