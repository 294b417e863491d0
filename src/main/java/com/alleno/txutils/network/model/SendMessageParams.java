/*
 * Write-only message record built field by field through setters; with no getters, the object is
 * only useful once handed on whole. Every value, including duration, size and coordinates, is a
 * string, so callers must format numbers themselves.
 */
package com.alleno.txutils.network.model;

import java.util.List;

/**
 * 同步到后台的会话消息
 */
public class SendMessageParams {
    private String from_id;
    /**
     * The setter stores the given list object itself, not a copy.
     */
    private List<String> to_ids;
    private String conversation_id;
    private String channel_type;
    private String content;
    private String img_url;
    private String file_url;
    private String duration;
    private String size;
    /**
     * Coordinates and place are optional strings; any that are not set stay null.
     */
    private String latitude;
    private String longitude;
    private String poi;
    /**
     * Free-form extra text, null unless set.
     */
    private String extra;

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public void setTo_ids(List<String> to_ids) {
        this.to_ids = to_ids;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public void setChannel_type(String channel_type) {
        this.channel_type = channel_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
