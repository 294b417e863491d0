// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): what an AI consultation card (FlowAiAttachment extra) carries.
package com.netease.nim.uikit.business.session.module;

public class AiFLowCustomCus {
    private String business_id;
    private String content;

    public String getBusiness_id() {
        return business_id;
    }

    public String getContent() {
        return content;
    }
}
