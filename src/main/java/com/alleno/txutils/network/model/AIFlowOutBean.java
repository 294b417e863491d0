/*
 * Holds one content fragment of a streamed AI reply; read-only, with no setter.
 */
package com.alleno.txutils.network.model;

/**
 * AI 对话流的增量内容
 */
public class AIFlowOutBean {
    private String content;

    public String getContent() {
        return content;
    }
}
