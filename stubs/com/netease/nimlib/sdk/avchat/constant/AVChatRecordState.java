// Stand-in for the NetEase IM SDK (no build of it is served to this project): how a call ended.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState {
    Success, Missed, Rejected, Canceled
}
