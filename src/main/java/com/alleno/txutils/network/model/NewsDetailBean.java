/*
 * Read-only news body: the text and a list of image entries, both null until filled.
 */
package com.alleno.txutils.network.model;

import java.util.List;

/**
 * 新闻详情
 */
public class NewsDetailBean {
    private String text;
    private List<NewsImageBean> images;

    public String getText() {
        return text;
    }

    public List<NewsImageBean> getImages() {
        return images;
    }
}
