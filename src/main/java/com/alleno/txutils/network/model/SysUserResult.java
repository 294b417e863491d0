/*
 * Read-only holder of a single user name string.
 */
package com.alleno.txutils.network.model;

/**
 * 系统用户
 */
public class SysUserResult {
    private String username;

    public String getUsername() {
        return username;
    }
}
