/*
 * Custom message attachment of type CUS_CUSTOM_TIPS that holds a single extra string. packData
 * writes it and parseData reads it back under the key extra. fastjson's getString leaves it null
 * when the key is absent.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class CustomTipsAttachment extends CustomAttachment {
    private static final String KEY_extra = "extra";//会话扩展

    private String extra;


    public CustomTipsAttachment() {
        super(CustomAttachmentType.CUS_CUSTOM_TIPS);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.extra = data.getString(KEY_extra);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_extra,extra);
        return data;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
