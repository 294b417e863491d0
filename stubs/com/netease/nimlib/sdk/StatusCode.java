// Stand-in for the NetEase IM SDK (no build of it is served to this project): the IM connection states.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, SYNCING, LOGINED, KICKOUT, KICK_BY_OTHER_CLIENT;

    /** States after which the SDK does not log in again by itself: the user must log in. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT;
    }
}
