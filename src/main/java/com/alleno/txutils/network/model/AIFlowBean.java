/*
 * Mutable request body for an AI conversation: a bot id, a user id, two flags and an ordered list
 * of extra messages, each holding a role, content and content type. Every field has a getter and a
 * setter, and nothing is checked, so a null id or list passes through unchanged.
 */
package com.alleno.txutils.network.model;

import java.util.List;

/**
 * AI 对话请求
 */
public class AIFlowBean {
    private String bot_id;
    private String user_id;
    /**
     * Both primitive flags default to false when never set.
     */
    private boolean stream;
    private boolean auto_save_history;
    /**
     * Stays null until set; the setter stores the caller's list object itself, so later changes to
     * that list show up here.
     */
    private List<AdditionalMessagesBean> additional_messages;

    public String getBot_id() {
        return bot_id;
    }

    public void setBot_id(String bot_id) {
        this.bot_id = bot_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public boolean isStream() {
        return stream;
    }

    public void setStream(boolean stream) {
        this.stream = stream;
    }

    public boolean isAuto_save_history() {
        return auto_save_history;
    }

    public void setAuto_save_history(boolean auto_save_history) {
        this.auto_save_history = auto_save_history;
    }

    public List<AdditionalMessagesBean> getAdditional_messages() {
        return additional_messages;
    }

    public void setAdditional_messages(List<AdditionalMessagesBean> additional_messages) {
        this.additional_messages = additional_messages;
    }

    /**
     * One message in the list; a plain holder whose fields stay null until set.
     */
    public static class AdditionalMessagesBean {
        private String role;
        private String content;
        private String content_type;

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent_type() {
            return content_type;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }
    }
}
