// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): an attachment of a type code the app doesn't know. It keeps its type and data as they came.
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class DefaultCustomAttachment extends CustomAttachment {
    private JSONObject data = new JSONObject();

    public DefaultCustomAttachment() {
        super(0);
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
