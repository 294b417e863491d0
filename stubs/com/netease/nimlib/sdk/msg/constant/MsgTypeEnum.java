// Stand-in for the NetEase IM SDK (no build of it is served to this project): message kinds, with their number and the word a
// "can't send this kind" tip uses.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef(-1, ""),
    text(0, "文字"),
    image(1, "图片"),
    audio(2, "语音"),
    video(3, "视频"),
    location(4, "位置"),
    notification(5, "通知"),
    file(6, "文件"),
    avchat(7, "音视频通话"),
    tip(10, "提醒"),
    robot(11, "机器人消息"),
    custom(100, "自定义消息");

    private final int value;
    private final String sendMessageTip;

    MsgTypeEnum(int value, String sendMessageTip) {
        this.value = value;
        this.sendMessageTip = sendMessageTip;
    }

    public int getValue() {
        return value;
    }

    public String getSendMessageTip() {
        return sendMessageTip;
    }
}
