// Stand-in for the NetEase IM SDK (no build of it is served to this project): makes chat room messages.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ChatRoomMessageBuilder {
    public static IMMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return MessageBuilder.createCustomMessage(roomId, SessionTypeEnum.ChatRoom, null, attachment);
    }
}
