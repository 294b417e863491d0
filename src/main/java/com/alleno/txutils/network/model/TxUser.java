/*
 * Mutable base holding only a role string, inherited by the login user.
 */
package com.alleno.txutils.network.model;

/**
 * 登录用户的公共部分
 */
public class TxUser {
    private String role;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
