/*
 * Checks that TokenManager trades the stored refresh token for new ones at the loopback server.
 * UserSession should then hold both new tokens. The callback given to requestToken fills an
 * AtomicReference. The test idles the main looper in 20 ms steps, up to 200 times or about 4 s,
 * until the reference is set.
 */
package com.alleno.txutils.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alleno.txutils.LoopbackServer;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.api.TokenManager;
import com.alleno.txutils.network.model.NewTokenResult;
import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TokenManagerTest {
    private LoopbackServer server;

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
    public void refreshTokenIsTradedForNewTokensThatTheSessionKeeps() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserSession.getInstance().setRefreshToken(context, "r1");
        server.json("/v2/api/gateway1/user/token/refresh",
                "{\"code\":0,\"data\":{\"access_token\":\"a2\",\"refresh_token\":\"r2\",\"expires_in\":7200}}");

        AtomicReference<NewTokenResult> result = new AtomicReference<>();
        TokenManager.INSTANCE.requestToken(token -> {
            result.set(token);
            return null;
        });
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // If the loop ran out, result.get() is null and this line throws NullPointerException
        // instead of failing an assertion.
        assertEquals("a2", result.get().getAccess_token());
        assertEquals("a2", UserSession.getInstance().getAccessToken(context));
        assertEquals("r2", UserSession.getInstance().getRefreshToken(context));
        // The refresh is a POST with no Authorization header, which the recorded line shows as
        // null.
        assertEquals("POST /v2/api/gateway1/user/token/refresh null", server.requests.poll());
    }
}
