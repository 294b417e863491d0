/*
 * A conversation's type string and int status, both read-only; status is 0 when unset.
 */
package com.alleno.njch_public.network.model;

/**
 * 问诊会话信息
 */
public class ConversationInfoBean {
    private String type;
    private int status;

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
