/*
 * Tests video calls to the patient against the local hospital server, the in-process IM server and
 * a local socket server. setUp logs in to both, clears the video service login and any room,
 * points the app's video client at the socket server, and builds Home. The tests deliver a
 * doctor's invite either as an IM custom notification or as a socket call from a second client,
 * open the dialog Home starts, and check the reply sent for accept or reject. They also check
 * entering the room, that no call gets through after logout, and creating a meeting.
 */
package com.alleno.njch_public.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.module.common_video.CommonMeetingTools;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.njch_public.module.mdt.model.CommonResult;
import com.alleno.njch_public.module.message.activity.CommonVideoDialogActivity;
import com.alleno.njch_public.module.session.model.CustomNotificationParams;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.cyvofen.xksocket.LocalDataStore;
import com.cyvofen.xksocket.VideoServiceClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.InProcessServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.tencent.liteav.tuiroom.TUIRoom;
import com.tencent.liteav.tuiroom.TUIRoomActivity;
import com.tencent.qcloud.tuicore.TUILogin;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.socket.client.IO;
import io.socket.client.Socket;
import server.HospitalServer;
import socketserver.SocketServer;

/** A doctor's video invite over IM: the dialog on Home, accept into the room, reject's reply; and creating a meeting. */
@RunWith(RobolectricTestRunner.class)
public class CommonVideoDialogActivityTest {
    /**
     * An IM invite from doctor 1221_D001 (王医生) naming room 8801. The accept and reject tests
     * expect the reply status to change to 1001 and 1002.
     */
    private static final String INVITE = "{\"type\":1000,\"cus_extra\":{\"cv_status\":1004,\"cv_call_type\":\"video\","
            + "\"cv_sender_info\":{\"username\":\"1221_D001\",\"name\":\"王医生\"},\"rtcInitParam\":{\"roomId\":\"8801\"}}}";

    private HospitalServer server;
    private SocketServer socketServer;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestSession.start(RuntimeEnvironment.getApplication());
        MmkvUtils.put(RuntimeEnvironment.getApplication(), "sp1", true);
        MessageDataEx.clearTabInfoBeanList(RuntimeEnvironment.getApplication());
        SessionResult session = TestSession.login(RuntimeEnvironment.getApplication(), server, "13800000077");
        // The IM login uses the account's username, so notifications sent from the client carry
        // this patient as sender.
        NIMClient.getService(AuthService.class).login(new LoginInfo(session.getUser().getUsername(), "token"));
        // a fresh process: no one signed in to the video service, no room
        ReflectionHelpers.setStaticField(TUILogin.class, "userId", null);
        TUIRoom.leaveCurrentRoom();
        // Port 0 lets the system choose a free port; url() reports the one actually used.
        socketServer = SocketServer.start(0);
        // Written before Home is built, so the app's video client connects to this test server.
        LocalDataStore.putString(RuntimeEnvironment.getApplication(), "video_server_url", socketServer.url());
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Releases the singleton video client before the socket server stops, so the next test
        // starts with a new connection.
        VideoServiceClient.getInstance().release();
        socketServer.stop();
        server.stop();
    }

    /**
     * Delivers INVITE as if it came from the IM server. Idling the main looper lets Home handle it
     * and start the dialog, which openedDialog then takes.
     */
    private ActivityController<CommonVideoDialogActivity> invite() {
        CustomNotification notification = new CustomNotification();
        notification.setContent(INVITE);
        InProcessServer.receiveCustomNotification(notification);
        ShadowLooper.idleMainLooper();
        return openedDialog();
    }

    /** The dialog that Home started, created. */
    private ActivityController<CommonVideoDialogActivity> openedDialog() {
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonVideoDialogActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CommonVideoDialogActivity> dialog = Robolectric.buildActivity(CommonVideoDialogActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /**
     * Reads the status from the newest notification sent, which must be addressed to the doctor.
     * An empty sent list makes get(-1) throw.
     */
    private static int lastReplyStatus() {
        List<CustomNotification> sent = InProcessServer.sentNotifications();
        CustomNotification reply = sent.get(sent.size() - 1);
        assertEquals("1221_D001", reply.getSessionId());
        return GsonUtils.fromJson(reply.getContent(), CustomNotificationParams.class).getCus_extra().getCv_status();
    }

    /**
     * Each poll moves the main looper forward by one second, so work the app posts with a delay
     * gets to run while the test waits.
     */
    private static void awaitWithDelays(BooleanSupplier condition) throws InterruptedException {
        TestSession.await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return condition.getAsBoolean();
        });
    }

    @Test
    public void inviteOpensTheDialogWithTheDoctorsName() {
        CommonVideoDialogActivity dialog = invite().get();
        assertEquals("王医生\n邀请你视频通话", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void acceptRepliesAndEntersTheInvitesRoom() throws Exception {
        CommonVideoDialogActivity dialog = invite().get();
        // v_answer_1 accepts; the reply sent to the doctor carries status 1001.
        dialog.findViewById(R.id.v_answer_1).performClick();
        assertEquals(1001, lastReplyStatus());
        TUIRoom room = TUIRoom.sharedInstance(dialog);
        // Joining the room is delayed, so the test waits with looper time moving forward until the
        // shared TUIRoom holds room 8801.
        awaitWithDelays(() -> "8801".equals(ReflectionHelpers.getField(room, "roomId")));
        assertEquals("8801", ReflectionHelpers.getField(room, "roomId"));
        // The room screen is started from the application, not from the dialog, so it is read from
        // the application's queue.
        Intent roomPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TUIRoomActivity.class.getName(), roomPage.getComponent().getClassName());
        assertEquals("8801", roomPage.getStringExtra("roomId"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void rejectSendsTheRefusalAndTheNextInviteOpensTheDialogAgain() {
        ActivityController<CommonVideoDialogActivity> dialog = invite();
        dialog.get().findViewById(R.id.v_answer_0).performClick();
        assertEquals(1002, lastReplyStatus());
        assertTrue(dialog.get().isFinishing());
        // The rejected dialog is taken through to destroyed, so the second invite must open a new
        // dialog; openedDialog's assert checks that.
        dialog.pause().stop().destroy();
        invite();
    }

    @Test
    public void aSocketCallFromAnotherDeviceOpensTheDialogAndAcceptOrRejectReachesTheCaller() throws Exception {
        // Waits until the app has stored a value under this key; it is later sent as
        // targetDeviceToken, so the caller can reach this device.
        TestSession.await(() -> LocalDataStore.getString(home, "8dc1af53") != null);
        BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();
        IO.Options options = new IO.Options();
        // forceNew gives the caller its own connection, separate from the app's own socket to the
        // same server.
        options.forceNew = true;
        Socket caller = IO.socket(socketServer.url(), options);
        caller.on("registerReturn", args -> received.add(JsonParser.parseString((String) args[0]).getAsJsonObject()));
        caller.on("videoCallReturn", args -> received.add(JsonParser.parseString((String) args[0]).getAsJsonObject()));
        // The caller registers with the same appId on connect; the registerReturn reply carries
        // the caller's deviceToken, read below.
        caller.on(Socket.EVENT_CONNECT, args -> caller.emit("registerEvent", "{\"appId\":\"8dc1af53\",\"clientType\":\"android\"}"));
        caller.connect();
        JsonObject call = new JsonObject();
        call.addProperty("brand", "tencent");
        // Waits up to 10 seconds for the registration reply; if none comes, poll returns null and
        // the test fails here.
        call.addProperty("deviceToken", received.poll(10, TimeUnit.SECONDS).get("deviceToken").getAsString());
        call.addProperty("targetDeviceToken", LocalDataStore.getString(home, "8dc1af53"));
        call.addProperty("message", "{\"username\":\"1221_D001\",\"name\":\"王医生\"}");
        try {
            // Two rounds with the same call: accept first, then reject.
            for (int answer : new int[]{R.id.v_answer_1, R.id.v_answer_0}) {
                caller.emit("videoCallNotification", call.toString());
                // peek leaves the intent queued for openedDialog to take.
                TestSession.await(() -> shadowOf(home).peekNextStartedActivity() != null);
                ActivityController<CommonVideoDialogActivity> dialog = openedDialog();
                assertEquals("王医生\n邀请你视频通话", ((TextView) dialog.get().findViewById(R.id.tv_msg)).getText().toString());
                dialog.get().findViewById(answer).performClick();
                // The caller hears code 0 after an accept and 3001 after a reject.
                assertEquals(answer == R.id.v_answer_1 ? "0" : "3001", received.poll(10, TimeUnit.SECONDS).get("code").getAsString());
                dialog.pause().stop().destroy();
                if (answer == R.id.v_answer_1) {
                    // the caller sends the room: the call screen opens in it
                    JsonObject room = call.deepCopy();
                    room.add("rtcInitParam", JsonParser.parseString("{\"roomId\":\"8802\"}"));
                    caller.emit("videoInfoNotification", room.toString());
                    // Waits with looper time moving forward until the room screen is queued on the
                    // application, then checks it was opened for 8802.
                    awaitWithDelays(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
                    assertEquals("8802", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("roomId"));
                }
            }
            // 退出登录: the device leaves the call server, so a call to it is answered "not online"
            AccountApi.clearSession(home);
            // The logout is posted on EventBus as the string logout, after the session is cleared.
            EventBus.getDefault().post("logout");
            caller.emit("videoCallNotification", call.toString());
            // With the device gone from the call server, the caller gets 3003 at once.
            assertEquals("3003", received.poll(10, TimeUnit.SECONDS).get("code").getAsString());
            ShadowLooper.idleMainLooper();
            // Nothing is started on Home, so no dialog opens for the call after logout.
            assertEquals(null, shadowOf(home).peekNextStartedActivity());
        } finally {
            // Disconnects the caller even when an assertion fails, so its socket does not stay
            // open into the next test.
            caller.disconnect();
        }
    }

    @Test
    public void createMeetingAnswersItsCallback() throws Exception {
        CommonResult[] answer = new CommonResult[1];
        // Creates meeting 9902 named 我的会议 with both flags true; the callback stores its result in
        // the array for the wait below.
        CommonMeetingTools.getInstance().createMeeting(home, "9902", "我的会议", true, true, r -> answer[0] = r);
        awaitWithDelays(() -> answer[0] != null);
        assertEquals(0, answer[0].getCode());
        // The shared TUIRoom marks this user as owner of the created meeting.
        assertEquals(Boolean.TRUE, ReflectionHelpers.getField(TUIRoom.sharedInstance(home), "owner"));
    }
}
