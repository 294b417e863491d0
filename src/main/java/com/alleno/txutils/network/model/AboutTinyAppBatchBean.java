/*
 * Read-only version record of a mini program: id, name, address and an integer version code, which
 * defaults to zero when absent.
 */
package com.alleno.txutils.network.model;

/**
 * 小程序版本信息
 */
public class AboutTinyAppBatchBean {
    private String app_id;
    private String app_name;
    private String url;
    private int version_code;

    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion_code() {
        return version_code;
    }
}
