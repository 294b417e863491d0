// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): one message of a chat record card: who said what, in which session.
package com.netease.nim.uikit.business.session.module;

public class ChatRecordCardCustomCus {
    private String name;
    private String content;
    private String sessionId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
