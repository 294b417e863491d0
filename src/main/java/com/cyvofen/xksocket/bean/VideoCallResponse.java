package com.cyvofen.xksocket.bean;

/**
 * The answer to a video call invitation, from deviceToken to targetDeviceToken: code "0" accepted,
 * "3001" rejected, "3002" brand not supported, "3004" busy.
 */
public class VideoCallResponse extends BaseBean {

    private String deviceToken;
    private String targetDeviceToken;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setTargetDeviceToken(String targetDeviceToken) {
        this.targetDeviceToken = targetDeviceToken;
    }
}
