/*
 * Read-only holder of one code string, null until filled.
 */
package com.alleno.txutils.network.model;

/**
 * 实名认证码 (交给小程序核验)
 */
public class IdentifyCodeBean {
    private String code;

    public String getCode() {
        return code;
    }
}
