// Stand-in for the NetEase IM SDK (no build of it is served to this project): an IM user's profile, as InProcessServer.putUser registers
// it; extension is the JSON the hospital's server keeps on the user.
package com.netease.nimlib.sdk.uinfo.model;

public class NimUserInfo implements UserInfo {
    private final String account;
    private final String name;
    private final String avatar;
    private final String extension;

    public NimUserInfo(String account, String name, String avatar, String extension) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.extension = extension;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public String getExtension() {
        return extension;
    }
}
