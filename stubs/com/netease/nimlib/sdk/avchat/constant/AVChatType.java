// Stand-in for the NetEase IM SDK (no build of it is served to this project): the kind of an audio/video call.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO, VIDEO
}
