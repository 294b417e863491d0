// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): a vital signs card; extra is its JSON.
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class LifeNumberAttachment extends CustomAttachment {
    private static final String KEY_extra = "extra";

    private String extra;

    public LifeNumberAttachment() {
        super(CustomAttachmentType.CUS_LIFE);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.extra = data.getString(KEY_extra);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_extra, extra);
        return data;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
