/*
 * Read-only notice body: text, attachments as plain strings, and image entries of the same type
 * the news detail uses.
 */
package com.alleno.txutils.network.model;

import java.util.List;

/**
 * 通知详情
 */
public class NotifyDetailBean {
    private String text;
    private List<String> attachment;
    private List<NewsImageBean> images;

    public String getText() {
        return text;
    }

    public List<String> getAttachment() {
        return attachment;
    }

    public List<NewsImageBean> getImages() {
        return images;
    }
}
