package com.cyvofen.xksocket.bean;

/**
 * A device of the video socket service: the app it belongs to, its client type, the token the
 * service gave it at registration and the sign that logs it in.
 */
public class DeviceBean extends BaseBean {

    private String appId;
    private String clientType;
    private String deviceToken;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public enum ClientType {
        ANDROID("android");

        private final String value;

        ClientType(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }
}
