/*
 * Three string fields, each with a getter and setter, null until set.
 */
package com.alleno.njch_public.module.session.model;

/** A tips card's data: which clients show it, its title and HTML content. */
public class ChatTipsBean {
    /**
     * Kept as one string; the list of clients is not parsed in this class.
     */
    private String visible_clients;
    private String title;
    /**
     * HTML held as plain text; this class does no rendering.
     */
    private String content;


    public String getVisible_clients() {
        return visible_clients;
    }

    public void setVisible_clients(String visible_clients) {
        this.visible_clients = visible_clients;
    }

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
}
