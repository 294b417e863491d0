/*
 * A prescription card's picture address, title, content and link address: four strings, each with
 * a getter and setter, null until set.
 */
package com.alleno.njch_public.module.session.model;

/** A prescription card's data. */
public class PrescriptionInfoBean {
    private String imgUrl;
    private String title;
    private String content;
    private String url;


    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
