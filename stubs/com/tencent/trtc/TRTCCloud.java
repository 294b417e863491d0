// Stand-in for Tencent TRTC's TRTCCloud, the real-time audio/video engine (LiteAVSDK_TRTC's TRTCCloud.sharedInstance
// fails under Robolectric: its native library can't load). No room is entered and no media flows: it keeps the
// listener, and exitRoom has no room to leave.
package com.tencent.trtc;

import android.content.Context;

public class TRTCCloud {
    private static TRTCCloud instance;
    TRTCCloudListener listener;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void exitRoom() {
    }
}
