// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): a shared link: title, description, picture and address.
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class ShareAttachment extends CustomAttachment {
    private String title;
    private String desc;
    private String imgUrl;
    private String link;

    public ShareAttachment() {
        super(CustomAttachmentType.CUS_SHARE);
    }

    @Override
    protected void parseData(JSONObject data) {
        title = data.getString("title");
        desc = data.getString("desc");
        imgUrl = data.getString("imgUrl");
        link = data.getString("link");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("title", title);
        data.put("desc", desc);
        data.put("imgUrl", imgUrl);
        data.put("link", link);
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }
}
