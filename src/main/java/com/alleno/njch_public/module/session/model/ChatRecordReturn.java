/*
 * Four string fields, each with its own getter and setter; every field stays null until it is set.
 */
package com.alleno.njch_public.module.session.model;

/** A chat-record card's data: title, content, address and the record request (extra). */
public class ChatRecordReturn {
    private String title;
    private String content;
    private String url;
    /**
     * Kept as a raw string, not parsed in this class.
     */
    private String extra;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
