package com.alleno.njch_public.module.message.model;

/** A public notice's template: the group it belongs to and its title. */
public class TplBean {
    private String group_id;
    private String title;


    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
