/*
 * Starts the call screen the way a caller would and checks that it enters the room, places the far
 * end in the big window and our own video in the small one, and leaves the room when we hang up or
 * the far end leaves. startCall is public and static so that other tests, such as the floating
 * window test, can open a call the same way. After hanging up, the room id reads 0 and both the
 * calling flag and the socket client's connected flag are cleared.
 */
package com.cyvofen.xkvideolibrary.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvofen.xksocket.VideoServiceClient;
import com.cyvofen.xkvideolibrary.CCAVFloatHelper;
import com.cyvofen.xkvideolibrary.R;
import com.google.gson.JsonObject;
import com.tencent.trtc.TRTCCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TRTCMainActivityTest {

    /** Starts the call screen as the app does, for room roomId, and lets it enter the room. */
    public static TRTCMainActivity startCall(int roomId) {
        // A resumed host to launch from; Robolectric records the launch instead of starting it.
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        JsonObject rtcInitParam = new JsonObject();
        // sdkAppId goes in as a string and roomId as a number.
        rtcInitParam.addProperty("sdkAppId", "1400000001");
        rtcInitParam.addProperty("userId", "patient1");
        rtcInitParam.addProperty("userSig", "sig");
        rtcInitParam.addProperty("roomId", roomId);
        TRTCMainActivity.start(host, rtcInitParam, "video");
        Intent started = shadowOf(host).getNextStartedActivity();
        // The call screen is built from the recorded intent, so it gets exactly the extras that
        // start put in.
        TRTCMainActivity call = Robolectric.buildActivity(TRTCMainActivity.class, started).setup().get();
        // Lets the room entry posted to the main looper finish before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return call;
    }

    @Test
    public void entersTheRoomShowsBothEndsAndHangsUp() {
        TRTCMainActivity call = startCall(1001);
        TRTCVideoViewLayout layout = call.findViewById(R.id.trtc_video_view_layout);
        assertEquals(1001, TRTCCloud.sharedInstance(call).roomId());
        assertTrue(CCAVFloatHelper.isCalling());
        assertTrue(VideoServiceClient.getInstance().isConnected());
        // Alone in the room, our own video sits in window 0.
        assertEquals("patient1", layout.getVideoViewAt(0).getUserId());

        // the other end comes into the big window, our own video goes to the small one
        TRTCCloud.remoteUserEnter(1001, "doctor1");
        // The swap is posted to the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("doctor1", layout.getVideoViewAt(0).getUserId());
        assertEquals("patient1", layout.getVideoViewAt(1).getUserId());

        call.findViewById(R.id.tv_hang_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.isFinishing());
        // A room id of 0 means the room has been left.
        assertEquals(0, TRTCCloud.sharedInstance(call).roomId());
        assertFalse(CCAVFloatHelper.isCalling());
        assertFalse(VideoServiceClient.getInstance().isConnected());
    }

    @Test
    public void theCallEndsWhenTheOtherEndLeaves() {
        TRTCMainActivity call = startCall(1002);
        TRTCCloud.remoteUserEnter(1002, "doctor2");
        shadowOf(Looper.getMainLooper()).idle();

        // The far end leaving ends the call the same way a hang-up does.
        TRTCCloud.remoteUserLeave(1002, "doctor2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.isFinishing());
        assertEquals(0, TRTCCloud.sharedInstance(call).roomId());
        assertFalse(CCAVFloatHelper.isCalling());
    }
}
