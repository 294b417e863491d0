// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): a doctor's card; extra (or content) is the doctor's JSON.
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class BusinessCardAttachment extends CustomAttachment {
    private static final String KEY_extra = "extra";
    private static final String KEY_content = "content";

    private String extra;
    private String content;

    public BusinessCardAttachment() {
        super(CustomAttachmentType.CUS_BUSINESS_CARD);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.extra = data.getString(KEY_extra);
        this.content = data.getString(KEY_content);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_extra, extra);
        data.put(KEY_content, content);
        return data;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
