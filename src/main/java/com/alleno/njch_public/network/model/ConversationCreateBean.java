/*
 * Holds only the new conversation's id, read through its getter.
 */
package com.alleno.njch_public.network.model;

/**
 * 创建的问诊会话
 */
public class ConversationCreateBean {
    private String conversation_id;

    public String getConversation_id() {
        return conversation_id;
    }
}
