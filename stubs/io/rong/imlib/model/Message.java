// Stand-in for RongCloud IM's Message: a stored message with its local extra (e.g. read / to-do state).
package io.rong.imlib.model;

public class Message {
    private final int messageId;
    private final MessageContent content;
    private final long sentTime;
    private String extra;

    public Message(int messageId, MessageContent content, long sentTime) {
        this.messageId = messageId;
        this.content = content;
        this.sentTime = sentTime;
    }

    public int getMessageId() {
        return messageId;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
