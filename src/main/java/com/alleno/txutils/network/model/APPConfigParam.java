/*
 * Read-only configuration entry pairing a name with a string value, plus page, type, enabled and
 * persistence fields that mirror the page prompt bean.
 */
package com.alleno.txutils.network.model;

/**
 * APP 配置参数
 */
public class APPConfigParam {
    private String name;
    private String value;
    private boolean is_persistent;
    private String page_android;
    private String type;
    private int enabled;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isIs_persistent() {
        return is_persistent;
    }

    public String getPage_android() {
        return page_android;
    }

    public String getType() {
        return type;
    }

    public int getEnabled() {
        return enabled;
    }
}
