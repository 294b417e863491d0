/*
 * Payload asking the service which listed devices of one app are online; Gson writes appId and
 * deviceArray along with the inherited code and msg.
 */
package com.cyvofen.xksocket.bean;

import java.util.List;

/**
 * Asks which of the devices are online.
 */
public class OnlineStatusRequest extends BaseBean {

    private String appId;
    private List<DeviceBean> deviceArray;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceArray(List<DeviceBean> deviceArray) {
        this.deviceArray = deviceArray;
    }
}
