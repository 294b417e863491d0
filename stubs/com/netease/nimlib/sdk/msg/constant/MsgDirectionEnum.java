// Stand-in for the NetEase IM SDK (no build of it is served to this project): whether a message was sent (Out) or received (In).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
