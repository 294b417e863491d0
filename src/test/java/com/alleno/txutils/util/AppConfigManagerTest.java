/*
 * Checks that a config fetch reports a gateway error code through onFailure, and that a successful
 * fetch hands its first entry to onLoaded and is then served by getConfigValue. A LoopbackServer
 * answers the config path with whatever JSON the answer field holds at request time, so each fetch
 * sees the body set just before it. Both callbacks turn their outcome into a string on the results
 * queue, and fetch reads it back, so the steps run in order.
 */
package com.alleno.txutils.util;

import static org.junit.Assert.assertEquals;

import com.alleno.txutils.LoopbackServer;
import com.alleno.txutils.network.model.APPConfigParam;
import com.alleno.txutils.router.ConfigCallback;
import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AppConfigManagerTest {
    private LoopbackServer server;
    /**
     * Read by the handler on every request, so setting a new body between fetches changes the
     * reply without registering the path again.
     */
    private final AtomicReference<String> answer = new AtomicReference<>();
    /**
     * Callbacks may run off the test thread; the queue carries each outcome, one entry per fetch,
     * back to the test.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        server = new LoopbackServer();
        server.handle("/v2/api/gateway1/app/config/param", exchange -> {
            byte[] body = answer.get().getBytes(StandardCharsets.UTF_8);
            // The length is taken from the UTF-8 bytes, not the characters, so it matches exactly
            // what is written below.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String fetch() throws InterruptedException {
        AppConfigManager.fetchAppConfig(RuntimeEnvironment.getApplication(), new ConfigCallback() {
            @Override
            public void onLoaded(List<APPConfigParam> config) {
                // Only the first entry is reported, as "name=value".
                results.add(config.get(0).getName() + "=" + config.get(0).getValue());
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                results.add(code + " " + errorMsg);
            }
        });
        return LoopbackServer.await(results);
    }

    @Test
    public void remoteConfigIsLoadedSavedAndRead() throws Exception {
        // An error code with an empty message: the expected text shows that the callback carries
        // the code together with a fixed message.
        answer.set("{\"code\":30001,\"message\":\"\"}");
        assertEquals("30001 系统错误", fetch());

        answer.set("{\"code\":0,\"data\":[{\"name\":\"caring.app.enabled\",\"value\":\"1\"}]}");
        assertEquals("caring.app.enabled=1", fetch());
        // The value may be stored after onLoaded runs, so the MMKV key is polled up to 100 times
        // at 50 ms, about 5 seconds.
        for (int i = 0; i < 100 && "".equals(MmkvUtils.get(null, "app_cofig_info", "")); i++) {
            Thread.sleep(50);
        }
        assertEquals("1", AppConfigManager.getConfigValue("caring.app.enabled", "0"));
        // A name absent from the loaded list falls back to the given default "0".
        assertEquals("0", AppConfigManager.getConfigValue("caring.app.end-time", "0"));
    }
}
