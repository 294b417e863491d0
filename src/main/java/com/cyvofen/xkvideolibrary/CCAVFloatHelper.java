/*
 * Holds the state of one audio/video call in static fields shared across the app and turns status
 * changes into side effects. setCallingStatus stamps the start time on START, which isCalling then
 * reads, and stops FloatVideoWindowService on RESTART or DESTROY; launchReturnActivity reopens the
 * screen class stored in returnActivity.
 */
package com.cyvofen.xkvideolibrary;

import android.content.Context;
import android.content.Intent;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.cyvofen.xkvideolibrary.service.FloatVideoWindowService;
import com.cyvofen.xkvideolibrary.trtc.TRTCVideoViewLayout;

public class CCAVFloatHelper {

    public static long conversationId = -1;
    public static String deviceToken;
    public static String userName;
    public static String roomName;
    /**
     * Epoch seconds set on START and reset to 0 on DESTROY; any positive value counts as a call in
     * progress.
     */
    public static long startTimeSeconds;
    public static Class returnActivity;
    public static TRTCVideoViewLayout videoLayout;
    private static CALLING_STATUS callingStatus = CALLING_STATUS.NONE;

    public static boolean isCalling() {
        return startTimeSeconds > 0;
    }

    /**
     * returnActivity must be set first; the new-task flag lets a non-Activity context, such as a
     * service, start the screen.
     */
    public static void launchReturnActivity(Context context) {
        Intent intent = new Intent(context, returnActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setCallingStatus(Context context, CALLING_STATUS status) {
        callingStatus = status;
        switch (status) {
            case START:
                startTimeSeconds = System.currentTimeMillis() / 1000;
                break;
            case RESTART:
                FloatVideoWindowService.stopFloatService(context);
                break;
            case DESTROY:
                FloatVideoWindowService.stopFloatService(context);
                startTimeSeconds = 0;
                break;
        }
    }

    public static void setLocalRemoteViews(TXCloudVideoView localVideoView, TXCloudVideoView remoteVideoView) {
    }

    public enum CALLING_STATUS {
        NONE,
        START,      // 音视频通话开始
        RESTART,    // 继续通话
        DESTROY,    // 结束通话
    }
}
