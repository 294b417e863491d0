package com.cyvofen.xksocket.bean;

/**
 * A video call invitation from deviceToken to targetDeviceToken; message is the caller's text
 * (the callee shows it as the caller's user info).
 */
public class VideoCallRequest extends BaseBean {

    private String appId;
    private String brand;
    private String deviceToken;
    private String targetDeviceToken;
    private String message;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getTargetDeviceToken() {
        return targetDeviceToken;
    }

    public void setTargetDeviceToken(String targetDeviceToken) {
        this.targetDeviceToken = targetDeviceToken;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
