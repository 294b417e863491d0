// Stand-in for the NetEase IM SDK (no build of it is served to this project): a message's sending state.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending, success, fail
}
