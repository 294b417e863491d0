/*
 * Custom message attachment of type CUS_CHAT_RECORD that carries a session id and a free-form
 * extra string. packData writes both under the keys sessionId and extra, and parseData reads them
 * back from the same keys, so the two must stay in step for a record to round-trip.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class ChatRecordAttachment extends CustomAttachment {
    private static final String KEY_sessionId = "sessionId";//会话id
    private static final String KEY_extra = "extra";//会话扩展

    private String sessionId;//会话id
    private String extra;


    public ChatRecordAttachment() {
        super(CustomAttachmentType.CUS_CHAT_RECORD);
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getString gives null for an absent key, so missing fields end up null rather
        // than failing.
        this.sessionId= data.getString(KEY_sessionId);
        this.extra = data.getString(KEY_extra);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_sessionId,sessionId);
        data.put(KEY_extra,extra);
        return data;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
