// Stand-in for the NetEase IM SDK (no build of it is served to this project): a user's profile as the chat shows it.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getAccount();

    String getName();

    String getAvatar();
}
