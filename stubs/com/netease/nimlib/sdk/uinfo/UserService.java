// Stand-in for the NetEase IM SDK (no build of it is served to this project): user profiles.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public interface UserService {
    /** The profile, or null when the server has none for that account. */
    NimUserInfo getUserInfo(String account);
}
