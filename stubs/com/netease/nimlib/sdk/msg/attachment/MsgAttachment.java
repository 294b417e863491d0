// Stand-in for the NetEase IM SDK (no build of it is served to this project): what a non-text message carries, as it travels in JSON.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** @param send true when the JSON is for sending, false when it is for local storage */
    String toJson(boolean send);
}
