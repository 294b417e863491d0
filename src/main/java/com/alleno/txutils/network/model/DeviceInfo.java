/*
 * Carries one device record: a numeric id and times count, the device id, name and version, and
 * create and update times kept as plain strings without parsing. Every setter returns this, so a
 * record can be built in one chain such as new DeviceInfo().setId(5).setTimes(2).
 */
package com.alleno.txutils.network.model;

public class DeviceInfo {

    /**
     * Int fields read 0 until set, so a zero id cannot be told apart from a missing one.
     */
    private int id;
    private int times;
    private String device_id;
    private String device_name;
    private String device_version;
    /**
     * Stored exactly as given, and no date format is checked.
     */
    private String create_time;
    private String update_time;

    public int getId() {
        return id;
    }

    public DeviceInfo setId(int id) {
        this.id = id;
        return this;
    }

    public int getTimes() {
        return times;
    }

    public DeviceInfo setTimes(int times) {
        this.times = times;
        return this;
    }

    public String getDevice_id() {
        return device_id;
    }

    public DeviceInfo setDevice_id(String device_id) {
        this.device_id = device_id;
        return this;
    }

    public String getDevice_name() {
        return device_name;
    }

    public DeviceInfo setDevice_name(String device_name) {
        this.device_name = device_name;
        return this;
    }

    public String getDevice_version() {
        return device_version;
    }

    public DeviceInfo setDevice_version(String device_version) {
        this.device_version = device_version;
        return this;
    }

    public String getCreate_time() {
        return create_time;
    }

    public DeviceInfo setCreate_time(String create_time) {
        this.create_time = create_time;
        return this;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public DeviceInfo setUpdate_time(String update_time) {
        this.update_time = update_time;
        return this;
    }
}
