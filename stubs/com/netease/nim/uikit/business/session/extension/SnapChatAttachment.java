// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): a message that is deleted once read (type SnapChat). Nothing in the app reads its fields, so it
// keeps its data as it came.
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class SnapChatAttachment implements MsgAttachment {
    private final JSONObject data;

    public SnapChatAttachment(JSONObject data) {
        this.data = data;
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(CustomAttachmentType.SnapChat, data);
    }
}
