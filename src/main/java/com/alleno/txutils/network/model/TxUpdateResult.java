/*
 * Read-only version check result: the version both as text and as an int, a download address, a
 * description, and a force flag that defaults to false.
 */
package com.alleno.txutils.network.model;

/**
 * 版本检查结果
 */
public class TxUpdateResult {
    private String client_id;
    private String version;
    private int version_i;
    private String url;
    private String description;
    private boolean force_update;

    public String getClient_id() {
        return client_id;
    }

    public String getVersion() {
        return version;
    }

    public int getVersion_i() {
        return version_i;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForce_update() {
        return force_update;
    }
}
