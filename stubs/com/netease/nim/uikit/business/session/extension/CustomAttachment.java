// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the base of the app's own message attachments. One travels as
// {"type": code, "data": {...}} (CustomAttachParser.packData), data being what the subclass packs.
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {
    /** The CustomAttachmentType code. */
    protected int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Reads the subclass's fields from the message's "data"; a missing data leaves them unset. */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
