package com.cyvofen.xksocket.bean;

import com.google.gson.JsonArray;

/**
 * The answer to onlineStatusQuery: the asked-for devices that are online.
 */
public class OnlineStatusResponse extends BaseBean {

    private JsonArray deviceArray;

    public JsonArray getDeviceArray() {
        return deviceArray;
    }
}
