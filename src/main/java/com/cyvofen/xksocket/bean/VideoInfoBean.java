package com.cyvofen.xksocket.bean;

import com.google.gson.JsonObject;

/**
 * The room a call takes place in, sent from deviceToken to targetDeviceToken; rtcInitParam's form
 * depends on the brand of the video service.
 */
public class VideoInfoBean extends BaseBean {

    private String appId;
    private String brand;
    private String deviceToken;
    private String targetDeviceToken;
    private JsonObject rtcInitParam;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setTargetDeviceToken(String targetDeviceToken) {
        this.targetDeviceToken = targetDeviceToken;
    }

    public JsonObject getRtcInitParam() {
        return rtcInitParam;
    }

    public void setRtcInitParam(JsonObject rtcInitParam) {
        this.rtcInitParam = rtcInitParam;
    }
}
