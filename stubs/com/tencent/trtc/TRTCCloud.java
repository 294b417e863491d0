// Stand-in for Tencent TRTC's TRTCCloud, the real-time audio/video engine (LiteAVSDK_TRTC's TRTCCloud.sharedInstance
// fails under Robolectric: its native library can't load). No media flows: a room is a list of user ids kept in
// process. enterRoom checks the params and enters (onEnterRoom, then the users already in it arrive); the other end
// of a call, which has no device here, joins and leaves through remoteUserEnter/remoteUserLeave (a leave is told
// as onRemoteUserLeaveRoom and the older onUserExit). Views given to the previews are kept, and nothing is drawn
// into them. Events come on the main thread, as from the SDK.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCCloud {
    private static TRTCCloud instance;
    private static final Map<Integer, List<String>> remoteUsers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams room;
    private TXCloudVideoView localView;
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        if (params.sdkAppId <= 0 || params.roomId <= 0 || TextUtils.isEmpty(params.userId)
                || TextUtils.isEmpty(params.userSig)) {
            post(l -> l.onEnterRoom(-3316));
            return;
        }
        long start = System.currentTimeMillis();
        room = params;
        post(l -> l.onEnterRoom(Math.max(1, System.currentTimeMillis() - start)));
        for (String userId : users(params.roomId)) {
            arrive(userId);
        }
    }

    public void exitRoom() {
        if (room == null) {
            return;
        }
        room = null;
        localView = null;
        remoteViews.clear();
        post(l -> l.onExitRoom(0));
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    /** The other end of a call enters the room (it has no device here). */
    public static synchronized void remoteUserEnter(int roomId, String userId) {
        users(roomId).add(userId);
        if (instance != null && instance.room != null && instance.room.roomId == roomId) {
            instance.arrive(userId);
        }
    }

    /** The other end of a call leaves the room. */
    public static synchronized void remoteUserLeave(int roomId, String userId) {
        users(roomId).remove(userId);
        if (instance != null && instance.room != null && instance.room.roomId == roomId) {
            instance.remoteViews.remove(userId);
            instance.post(l -> l.onRemoteUserLeaveRoom(userId, 0));
            instance.post(l -> l.onUserExit(userId, 0));
        }
    }

    /** The room this end is in, or 0. */
    public int roomId() {
        return room == null ? 0 : room.roomId;
    }

    private static List<String> users(int roomId) {
        return remoteUsers.computeIfAbsent(roomId, id -> new ArrayList<>());
    }

    private void arrive(String userId) {
        post(l -> l.onRemoteUserEnterRoom(userId));
        post(l -> l.onUserVideoAvailable(userId, true));
    }

    private interface Event {
        void send(TRTCCloudListener listener);
    }

    private void post(Event event) {
        main.post(() -> {
            if (listener != null) {
                event.send(listener);
            }
        });
    }
}
