// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the base of the
// cards whose data is one JSON text under "extra" (patient, questionnaire, prescription, ... cards).
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public abstract class ExtraAttachment extends CustomAttachment {
    private static final String KEY_extra = "extra";

    private String extra;

    protected ExtraAttachment(int type) {
        super(type);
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
