/*
 * Holds the data returned by getConversationStatus in ConsultApi: a flag showing whether the
 * conversation has started, and its group id. Values can come from the constructor or the setters.
 */
package com.alleno.njch_public.network.model;

public class ConversationStartBean {
    /**
     * 是否开始
     */
    private boolean is_start;
    private String group_id;

    public ConversationStartBean(boolean is_start, String group_id) {
        this.is_start = is_start;
        this.group_id = group_id;
    }

    public boolean isIs_start() {
        return is_start;
    }

    public void setIs_start(boolean is_start) {
        this.is_start = is_start;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
