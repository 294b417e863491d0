/*
 * Read-only holder of a single signature string for video login.
 */
package com.alleno.txutils.network.model;

/**
 * 视频登录签名
 */
public class CommonVideoParams {
    private String sign;

    public String getSign() {
        return sign;
    }
}
