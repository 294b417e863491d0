/*
 * Read-only; the verify flag is kept as a string, not a number.
 */
package com.alleno.txutils.network.model;

/**
 * 实名核验结果, is_verify "1" 为已核验
 */
public class IdentifyInfoBean {
    private String is_verify;

    public String getIs_verify() {
        return is_verify;
    }
}
