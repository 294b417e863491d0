// Stand-in for the NetEase IM SDK (no build of it is served to this project): an entry of the recent sessions list.
package com.netease.nimlib.sdk.msg.model;

public interface RecentContact {
    String getContactId();
}
