// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): a tip in the chat; text is what it says.
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class CustomTipAttachment extends CustomAttachment {
    private static final String KEY_text = "text";

    private String text;

    public CustomTipAttachment() {
        super(CustomAttachmentType.CUS_TIP);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.text = data.getString(KEY_text);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_text, text);
        return data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
