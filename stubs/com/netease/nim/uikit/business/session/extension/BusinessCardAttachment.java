// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): a doctor's card; extra (or content) is the doctor's JSON.
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class BusinessCardAttachment extends ExtraAttachment {
    private static final String KEY_content = "content";

    private String content;

    public BusinessCardAttachment() {
        super(CustomAttachmentType.CUS_BUSINESS_CARD);
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        this.content = data.getString(KEY_content);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = super.packData();
        data.put(KEY_content, content);
        return data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
