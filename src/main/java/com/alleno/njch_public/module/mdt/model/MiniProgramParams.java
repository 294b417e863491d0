/*
 * Holds a mini program's appId, path and envVersion plus an alternative url. There are getters
 * only, so the app reads these values rather than building them.
 */
package com.alleno.njch_public.module.mdt.model;

/**
 * 打开微信小程序的参数; url 非空时改用浏览器打开
 */
public class MiniProgramParams {
    private String url;
    private String appId;
    private String path;
    private String envVersion;

    public String getUrl() {
        return url;
    }

    public String getAppId() {
        return appId;
    }

    public String getPath() {
        return path;
    }

    public String getEnvVersion() {
        return envVersion;
    }
}
