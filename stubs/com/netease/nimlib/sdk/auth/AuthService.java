// Stand-in for the NetEase IM SDK (no build of it is served to this project): login and logout.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    /** Succeeds with the LoginInfo itself; fails with 302 when the account or token is empty. */
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
