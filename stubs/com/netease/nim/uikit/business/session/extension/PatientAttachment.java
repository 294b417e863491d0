// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): a patient card; extra is the patients' JSON.
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class PatientAttachment extends CustomAttachment {
    private static final String KEY_extra = "extra";

    private String extra;

    public PatientAttachment() {
        super(CustomAttachmentType.CUS_PATIENT);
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
