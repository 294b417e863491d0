package com.tencent.liteav.network.model;

/**
 * A user record of the video service's user lookup (UserManager.getUsersByUsername), parsed by Gson.
 */
public class CCUserInfo {
    private String avatar;
    private String name;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }
}
