/*
 * Drives the VideoServiceClient singleton against a local SocketServer while a second socket.io
 * client acts as the far device. setUp points the client at the server through LocalDataStore,
 * waits for its registration to store a device token under APP_ID, and then connects the peer,
 * which registers on connect. Everything the peer receives is tagged with its event name and
 * queued in arrival order, so next checks both order and kind. Calls and replies carry deviceToken
 * as the sender and targetDeviceToken as the receiver, and each call's answer must reach only the
 * callback passed with that call. Because the client is a singleton, it is released before and
 * after each test.
 */
package com.cyvofen.xksocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.cyvofen.xksocket.bean.VideoCallRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.socket.client.IO;
import io.socket.client.Socket;
import socketserver.SocketServer;

/**
 * The app's socket client against the socket stand-in, with a second device (a plain socket.io
 * client) at the other end of the call.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoServiceClientTest {
    /**
     * Both the app client and the peer register under this id; it is also the LocalDataStore key
     * under which the client's own token appears.
     */
    private static final String APP_ID = "8dc1af53";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Started on port 0, so the system picks a free port; url() gives the address.
     */
    private SocketServer server;
    private Socket peer;
    /**
     * Shared by the listeners on the socket thread and next on the test thread.
     */
    private final BlockingQueue<JsonObject> peerReceived = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        VideoServiceClient.getInstance().release(); // a fresh process: no connection that an earlier test's Home opened
        server = SocketServer.start(0);
        // The server URL must be stored before init so that the client connects to it.
        LocalDataStore.putString(context, ServerConfig.serverUrlKey, server.url());
        VideoServiceClient.getInstance().initWithDefaultServer(context, APP_ID);
        // Registration counts as done once a token is stored under APP_ID; the peer connects only
        // after that.
        await(() -> LocalDataStore.getString(context, APP_ID) != null);

        IO.Options options = new IO.Options();
        // forceNew gives the peer its own socket.io connection, not one shared with another socket
        // to the same URL.
        options.forceNew = true;
        peer = IO.socket(server.url(), options);
        for (String event : new String[]{"registerReturn", "videoCallNotification", "videoCallReturn"}) {
            peer.on(event, args -> {
                // Payloads arrive as JSON strings; the event name is added so that next can tell
                // them apart.
                JsonObject data = JsonParser.parseString((String) args[0]).getAsJsonObject();
                data.addProperty("event", event);
                peerReceived.add(data);
            });
        }
        // Registering in the connect handler repeats it on every connect.
        peer.on(Socket.EVENT_CONNECT, args -> peer.emit("registerEvent", "{\"appId\":\"" + APP_ID + "\",\"clientType\":\"android\"}"));
        peer.connect();
    }

    @After
    public void tearDown() {
        VideoServiceClient.getInstance().release();
        peer.disconnect();
        server.stop();
    }

    @Test
    public void registersAndCallsAnotherDeviceTwiceEachAnswerReachesItsCall() throws Exception {
        String own = LocalDataStore.getString(context, APP_ID);
        // The peer's own registerReturn must be its first event; its token is the call target.
        String peerToken = next("registerReturn").get("deviceToken").getAsString();

        Results first = new Results();
        VideoServiceClient.getInstance().requestVideoCall(APP_ID, "tencent", peerToken, "{\"name\":\"张三\"}", first);
        JsonObject call = next("videoCallNotification");
        // The notification names the caller in deviceToken and passes the message text unchanged.
        assertEquals(own, call.get("deviceToken").getAsString());
        assertEquals("{\"name\":\"张三\"}", call.get("message").getAsString());

        // Code 3001 sent back to own token: the test expects onRejected with the message.
        peer.emit("videoCallReturn", "{\"code\":\"3001\",\"msg\":\"拒绝视频\",\"deviceToken\":\"" + peerToken
                + "\",\"targetDeviceToken\":\"" + own + "\"}");
        assertEquals("rejected 拒绝视频", first.answers.poll(10, TimeUnit.SECONDS));

        Results second = new Results();
        // A new callback, so the answer can be traced to the call that made it.
        VideoServiceClient.getInstance().requestVideoCall(APP_ID, "tencent", peerToken, "{\"name\":\"张三\"}", second);
        next("videoCallNotification");
        peer.emit("videoCallReturn", "{\"code\":\"0\",\"msg\":\"接受视频\",\"deviceToken\":\"" + peerToken
                + "\",\"targetDeviceToken\":\"" + own + "\"}");
        assertEquals("accepted 接受视频", second.answers.poll(10, TimeUnit.SECONDS));
        // The second answer went to the second callback only.
        assertTrue(first.answers.isEmpty());
    }

    @Test
    public void anIncomingCallIsAcceptedOrAnsweredBusyDuringACall() throws Exception {
        String own = LocalDataStore.getString(context, APP_ID);
        String peerToken = next("registerReturn").get("deviceToken").getAsString();
        BlockingQueue<VideoCallRequest> incoming = new LinkedBlockingQueue<>();
        VideoServiceClient.getInstance().setIncomingCallListener(incoming::add);
        // The peer is the caller and the app the target, as in a real invitation.
        String invitation = "{\"brand\":\"tencent\",\"deviceToken\":\"" + peerToken + "\",\"targetDeviceToken\":\"" + own + "\"}";

        peer.emit("videoCallNotification", invitation);
        VideoCallRequest request = incoming.poll(10, TimeUnit.SECONDS);
        assertNotNull(request);
        // Arguments are own token and then the caller's, which is why the reply names own token as
        // sender.
        VideoServiceClient.getInstance().acceptVideoCall(request.getTargetDeviceToken(), request.getDeviceToken(), null);
        JsonObject accepted = next("videoCallReturn");
        // Code "0" marks acceptance.
        assertEquals("0", accepted.get("code").getAsString());
        assertEquals(own, accepted.get("deviceToken").getAsString());

        // Marked as in a call, the client answers a new invitation with 3004 and does not pass it
        // to the listener.
        VideoServiceClient.getInstance().setConnected(true);
        peer.emit("videoCallNotification", invitation);
        assertEquals("3004", next("videoCallReturn").get("code").getAsString());
        assertTrue(incoming.isEmpty());
        // Reset because the singleton keeps this state into later tests.
        VideoServiceClient.getInstance().setConnected(false);
    }

    /**
     * Waits up to 10 seconds; an event of another kind arriving first fails the test.
     */
    private JsonObject next(String event) throws InterruptedException {
        JsonObject data = peerReceived.poll(10, TimeUnit.SECONDS);
        assertNotNull("no " + event, data);
        assertEquals(event, data.get("event").getAsString());
        return data;
    }

    /**
     * Up to 100 checks 100 ms apart, about 10 seconds, and then the condition must hold.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static class Results implements VideoServiceClient.CallResultCallback {
        /**
         * One string per answer, prefixed with the callback that received it.
         */
        final BlockingQueue<String> answers = new LinkedBlockingQueue<>();

        @Override
        public void onAccepted(String msg) {
            answers.add("accepted " + msg);
        }

        @Override
        public void onRejected(String msg) {
            answers.add("rejected " + msg);
        }

        @Override
        public void onUnsupported(String msg) {
            answers.add("unsupported " + msg);
        }
    }
}
