package com.alleno.njch_public.module.mdt.model;

/**
 * 分享参数: 有 text 时分享文字, 否则分享网页
 */
public class ShareParams {
    private String text;
    private String webUrl;
    private String title;
    private String thumbUrl;
    private String description;
    /** WXSceneSession, WXSceneTimeline or WXSceneFavorite; otherwise the share board opens. */
    private String shareMedia;

    public String getShareMedia() {
        return shareMedia;
    }

    public String getText() {
        return text;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getDescription() {
        return description;
    }
}
