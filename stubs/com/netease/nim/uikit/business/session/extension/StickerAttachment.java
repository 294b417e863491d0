// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): a sticker. Nothing in the app reads
// its fields, so it keeps its data as it came.
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class StickerAttachment extends CustomAttachment {
    private JSONObject data = new JSONObject();

    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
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
