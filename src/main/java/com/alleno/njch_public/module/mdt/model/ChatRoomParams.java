/*
 * Gathers the settings for one audio or video call: channel, meeting and room ids, a display name,
 * microphone, speaker and camera switches, the call type and a message from the caller. Every
 * setter returns this so the object can be built in one chain, except setChannel. setChannel
 * returns void, so it must be called as its own statement.
 */
package com.alleno.njch_public.module.mdt.model;

/**
 * Description: 音视频通话参数
 */

public class ChatRoomParams {

    // 频道名称
    private String channel;

    // 通话的ID
    private String meetingId;

    // 聊天室ID
    private String roomId;

    // 昵称
    private String showName;
    // 是否打开麦克风
    private boolean openMIC;
    // 是否打开扬声器
    private boolean openSpeaker;
    // 是否打开摄像头
    private boolean openCamera;
    // 音视频通话类型，1:音频，2:视频，默认视频
    private int aVChatType = 2;
    // 拨打方附言
    private String extraMessage = "";

    public String getRoomId() {
        return roomId;
    }

    public ChatRoomParams setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public ChatRoomParams setMeetingId(String meetingId) {
        this.meetingId = meetingId;
        return this;
    }

    public String getShowName() {
        return showName;
    }

    public ChatRoomParams setShowName(String showName) {
        this.showName = showName;
        return this;
    }

    /**
     * The microphone, speaker and camera switches default to false, so all three are off unless
     * set.
     */
    public boolean isOpenMIC() {

        return openMIC;
    }

    public ChatRoomParams setOpenMIC(boolean openMIC) {
        this.openMIC = openMIC;
        return this;
    }

    public boolean isOpenSpeaker() {
        return openSpeaker;
    }

    public ChatRoomParams setOpenSpeaker(boolean openSpeaker) {
        this.openSpeaker = openSpeaker;
        return this;
    }

    public boolean isOpenCamera() {
        return openCamera;
    }

    public ChatRoomParams setOpenCamera(boolean openCamera) {
        this.openCamera = openCamera;
        return this;
    }

    public int getaVChatType() {
        return aVChatType;
    }

    /**
     * Accepts any int, and no check limits it to the two listed types. Without a call the field
     * keeps its default of 2.
     */
    public ChatRoomParams setaVChatType(int aVChatType) {
        this.aVChatType = aVChatType;
        return this;
    }

    /**
     * Returns an empty string, not null, when the setter was never called, but
     * setExtraMessage(null) stores null.
     */
    public String getExtraMessage() {
        return extraMessage;
    }

    public ChatRoomParams setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
