// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): a system notice in the chat: title, intro, icon, colour, the page to open (tpl), its type
// (data key "type") and extra.
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class SystemNotifyAttachment extends CustomAttachment {
    private String title;
    private String intro;
    private String icon;
    private String color;
    private String tpl;
    private String typeX;
    private String extra;

    public SystemNotifyAttachment() {
        super(CustomAttachmentType.CUS_SYSTEM);
    }

    @Override
    protected void parseData(JSONObject data) {
        title = data.getString("title");
        intro = data.getString("intro");
        icon = data.getString("icon");
        color = data.getString("color");
        tpl = data.getString("tpl");
        typeX = data.getString("type");
        extra = data.getString("extra");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("title", title);
        data.put("intro", intro);
        data.put("icon", icon);
        data.put("color", color);
        data.put("tpl", tpl);
        data.put("type", typeX);
        data.put("extra", extra);
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getIcon() {
        return icon;
    }

    public String getColor() {
        return color;
    }

    public String getTpl() {
        return tpl;
    }

    public String getTypeX() {
        return typeX;
    }

    public String getExtra() {
        return extra;
    }
}
