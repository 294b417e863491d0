// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): an opened red packet. Nothing in the app reads
// its fields, so it keeps its data as it came.
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class RedPacketOpenedAttachment extends CustomAttachment {
    private JSONObject data = new JSONObject();

    public RedPacketOpenedAttachment() {
        super(CustomAttachmentType.OpenedRedPacket);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
