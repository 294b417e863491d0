// Stand-in for RongCloud IMKit's UIMessage: a Message as a message list shows it.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * Wraps one Message; every getter and setExtra reads or writes that Message.
 */
public class UIMessage {
    private final Message message;

    public UIMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public String getTextMessageContent() {
        return message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : null;
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public void setExtra(String extra) {
        message.setExtra(extra);
    }
}
