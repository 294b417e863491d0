package com.alleno.txutils.network.model;

/**
 * 新闻详情
 */
public class NewsDetailBean {
    private String text;

    public String getText() {
        return text;
    }
}
