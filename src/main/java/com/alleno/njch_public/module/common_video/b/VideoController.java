package com.alleno.njch_public.module.common_video.b;

import android.app.Activity;

import com.alleno.njch_public.module.common_video.CommonMeetingTools;
import com.google.gson.JsonObject;

/**
 * Joins an accepted call's Tencent room: the room id comes from the call's rtcInitParam; an audio
 * call keeps the camera off.
 */
public class VideoController {
    private final Activity activity;

    private VideoController(Activity activity) {
        this.activity = activity;
    }

    public static VideoController with(Activity activity) {
        return new VideoController(activity);
    }

    public void joinMeetingByTencent(JsonObject rtcInitParam, String callType, String senderAvatar) {
        if (rtcInitParam == null || !rtcInitParam.has("roomId")) {
            return;
        }
        String roomId = rtcInitParam.get("roomId").getAsString();
        String meetingId = rtcInitParam.has("meetingId") ? rtcInitParam.get("meetingId").getAsString() : roomId;
        CommonMeetingTools.getInstance().joinMeeting(activity, roomId, meetingId, !"audio".equals(callType), true);
    }
}
