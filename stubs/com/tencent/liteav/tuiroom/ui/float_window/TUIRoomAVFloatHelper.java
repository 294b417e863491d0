// Stand-in for Tencent TUIRoom's floating meeting window: closing it leaves the current room (see TUIRoom).
package com.tencent.liteav.tuiroom.ui.float_window;

import android.content.Context;

import com.tencent.liteav.tuiroom.TUIRoom;

public class TUIRoomAVFloatHelper {
    public static void closeAV(Context context) {
        TUIRoom.leaveCurrentRoom();
    }
}
