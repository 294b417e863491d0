// Stand-in for Tencent TUIRoom, a video-meeting room on Tencent's RTC service (a native engine and server that
// can't be had here): creating or entering a room keeps it as the current room and opens the stand-in room page
// (TUIRoomActivity), with no audio or video.
package com.tencent.liteav.tuiroom;

import android.content.Context;
import android.content.Intent;

import com.tencent.liteav.tuiroom.model.TUIRoomCoreDef;

public class TUIRoom {
    private static TUIRoom instance;
    private Context context;
    String roomId;
    String userId;
    String userName;
    boolean owner;

    public static synchronized TUIRoom sharedInstance(Context context) {
        if (instance == null) {
            instance = new TUIRoom();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void createRoom(String roomId, String userId, String userName, TUIRoomCoreDef.SpeechMode speechMode,
                           boolean enableAudioEffect, boolean autoMicOn) {
        enter(roomId, userId, userName, true);
    }

    public void enterRoom(String roomId, String userId, String userName, boolean enableAudioEffect, boolean autoMicOn) {
        enter(roomId, userId, userName, false);
    }

    private void enter(String roomId, String userId, String userName, boolean owner) {
        this.roomId = roomId;
        this.userId = userId;
        this.userName = userName;
        this.owner = owner;
        context.startActivity(new Intent(context, TUIRoomActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(TUIRoomActivity.EXTRA_ROOM_ID, roomId).putExtra(TUIRoomActivity.EXTRA_USER, userName));
    }

    /** Leaves the current room, if any (the floating meeting window's close). */
    public static synchronized void leaveCurrentRoom() {
        if (instance != null) {
            instance.roomId = null;
            instance.owner = false;
        }
    }
}
