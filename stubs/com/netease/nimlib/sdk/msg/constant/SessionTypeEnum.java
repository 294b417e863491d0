// Stand-in for the NetEase IM SDK (no build of it is served to this project): the kinds of chat session.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None, P2P, Team, ChatRoom
}
