// Stand-in for the NetEase IM SDK (no build of it is served to this project): sending, storing and querying messages.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.List;

public interface MsgService {
    /** setChattingAccount value: the user is in no session, so every received message may be noticed. */
    String MSG_CHATTING_ACCOUNT_NONE = "none";
    /** setChattingAccount value: no received message is noticed. */
    String MSG_CHATTING_ACCOUNT_ALL = "all";

    /** Fails with 403 when not logged in or not a member of the team, 404 when the team is unknown. */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Stores a message in its session; notify hands it to the observeReceiveMessage observers too. */
    InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);

    InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time);

    void updateIMMessage(IMMessage message);

    void updateIMMessageStatus(IMMessage message);

    void deleteChattingHistory(IMMessage message);

    void deleteRecentContact2(String account, SessionTypeEnum sessionType);

    /** Up to limit messages of the anchor's session before (QUERY_OLD) or after it, oldest first if asc. */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit,
                                                         boolean asc);

    /** The server's history before the anchor, newest first. */
    InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist);

    /** The session on screen: its received messages get no status bar notice. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    void registerIMMessageFilter(IMMessageFilter filter);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);
}
