// Stand-in for Tencent TRTC's TRTCCloudListener (the served LiteAVSDK_TRTC needs its native library, which
// doesn't load under Robolectric): room events; each does nothing unless overridden.
package com.tencent.trtc;

public abstract class TRTCCloudListener {
    /** result: the time taken to enter (ms), or a negative error code. */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserExit(String userId, int reason) {
    }
}
