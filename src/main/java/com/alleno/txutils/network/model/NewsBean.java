/*
 * News list item in which only the id is settable; title, thumbnail, description, author and
 * creation time are read-only strings filled from outside, with createTime kept as text rather
 * than as a date type.
 */
package com.alleno.txutils.network.model;

/**
 * 新闻
 */
public class NewsBean {
    private int id;
    private String title;
    private String thumb;
    private String desc;
    private String author;
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDesc() {
        return desc;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreateTime() {
        return createTime;
    }
}
