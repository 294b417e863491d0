/*
 * Points AIChatClient at a loopback server and checks what sendMessage gives a ChatListener. On
 * success that is the finished answer built from the stream's delta events, and on an HTTP error
 * an IOException. The collecting listener puts a string into results on finish or error, and each
 * test waits up to 10 s for it. The recorded request shows the conversation id travels in the
 * query of a POST.
 */
package com.alleno.txutils.util;

import static org.junit.Assert.assertEquals;

import com.alleno.txutils.LoopbackServer;
import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** sendMessage has no caller in the app yet; the stream it reads is tested through it. */
@RunWith(RobolectricTestRunner.class)
public class AIChatClientTest {
    private LoopbackServer server;
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        server = new LoopbackServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deltasOfTheLoopbackStreamAddUpToTheAnswer() throws Exception {
        server.handle("/v2/api/gateway1/api/agent/stream/chat", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
            // Length 0 makes HttpServer send the body chunked, so the client reads until the
            // stream closes, as with a live event stream.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                // The created event is left out, and only delta content is joined. The expected
                // answer is 您好， then 请拨打 with the 11-digit number gone, then 咨询, even though the
                // last data line has no closing brace.
                out.write(("event: conversation.message.created\ndata: {\"content\":\"ignored\"}\n\n"
                        + "event: conversation.message.delta\ndata: {\"content\":\"您好，\"}\n\n"
                        + "event: conversation.message.delta\ndata: {\"content\":\"请拨打13800000000\"}\n\n"
                        + "event: conversation.message.delta\ndata: {\"content\":\"咨询\"\n\n")
                        .getBytes(StandardCharsets.UTF_8));
            }
        });

        AIChatClient.getInstance().sendMessage("conv-1", "user-1", "你好", collecting());

        assertEquals("您好，请拨打咨询", results.poll(10, TimeUnit.SECONDS));
        // No Authorization header is sent here; the recorded line shows it as null.
        assertEquals("POST /v2/api/gateway1/api/agent/stream/chat?conversation_id=conv-1 null", server.requests.poll());
    }

    @Test
    public void anHttpErrorReachesTheListenersOnError() throws Exception {
        server.handle("/v2/api/gateway1/api/agent/stream/chat", exchange -> {
            // Length -1 means no body, and closing at once leaves the client with only the 500
            // status.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });

        AIChatClient.getInstance().sendMessage("conv-1", "user-1", "你好", collecting());

        // The error entry is "error " plus the exception's toString, here an IOException with the
        // message HTTP 500.
        assertEquals("error java.io.IOException: HTTP 500", results.poll(10, TimeUnit.SECONDS));
    }

    /** A listener that puts the finished answer, or "error " and the error, into results. */
    private AIChatClient.ChatListener collecting() {
        return new AIChatClient.ChatListener() {
            @Override
            public void onResponse(StringBuilder result) {
            }

            @Override
            public void onFinish(StringBuilder result) {
                results.add(result.toString());
            }

            @Override
            public void onError(Throwable error) {
                results.add("error " + error);
            }
        };
    }
}
