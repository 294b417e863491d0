package com.cyvofen.xksocket.bean;

/**
 * The answer to registerEvent: the token the service gave this device.
 */
public class RegisterBean extends BaseBean {

    private String deviceToken;

    public String getDeviceToken() {
        return deviceToken;
    }
}
