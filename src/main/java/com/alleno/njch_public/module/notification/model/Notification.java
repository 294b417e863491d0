/*
 * An immutable notification row set in one constructor. picId is typed Object, so whatever image
 * source the caller passes is kept as is. num is an int count, and time is already text.
 */
package com.alleno.njch_public.module.notification.model;

/**
 * 通知: 图片, 标题, 未读数, 内容, 时间
 */
public class Notification {
    private Object picId;
    private String title;
    private int num;
    private String content;
    private String time;

    public Notification(Object picId, String title, int num, String content, String time) {
        this.picId = picId;
        this.title = title;
        this.num = num;
        this.content = content;
        this.time = time;
    }

    public Object getPicId() {
        return picId;
    }

    public String getTitle() {
        return title;
    }

    public int getNum() {
        return num;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
