/*
 * A write-only holder: each field is a string set through its own setter, and none can be read
 * back in Java, so its values leave only by serializing the object. version_code is a String like
 * the rest, so a numeric code must be converted to text before it is set. Fields never set stay
 * null.
 */
package com.alleno.njch_public.module.mdt.model;

/**
 * 应用与设备信息, 以 JSON 交给网页
 */
public class VersionInfoParam {
    private String app_name;
    private String version_code;
    private String version_name;
    private String device_id;
    private String device_name;
    private String device_version;
    private String system;

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public void setSystem(String system) {
        this.system = system;
    }
}
