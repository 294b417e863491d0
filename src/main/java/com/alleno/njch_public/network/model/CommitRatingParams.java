/*
 * Write-only parameters for a rating (content, group and conversation ids, labels and a star
 * level), set one by one and then serialised as a whole.
 */
package com.alleno.njch_public.network.model;

import java.util.List;

/**
 * 提交评价的参数，以 JSON 发送
 */
public class CommitRatingParams {
    private String content;
    private String group_id;
    private String conversation_id;
    private List<String> labels;
    /**
     * An int, so it is sent as 0 when never set.
     */
    private int level;

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
