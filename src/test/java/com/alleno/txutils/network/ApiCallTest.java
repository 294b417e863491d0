/*
 * Sends real requests from VerifyCodeApi to a LoopbackServer and turns each outcome into one entry
 * of the results queue. That entry is the value from onSuccess or onData, the TxException from
 * onError, or "empty" from onEmpty. LoopbackServer.await idles the main looper until something
 * arrives. The cases cover a code-0 envelope, a non-zero code, a 404, a stopped server and an
 * empty data list.
 */
package com.alleno.txutils.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alleno.txutils.LoopbackServer;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.api.VerifyCodeApi;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.callback.DataCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.APPConfigParam;
import com.alleno.txutils.network.model.HttpResultNew;
import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** A request through ServiceFactory, ApiCall and ApiCallback to the server that the setting names. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallTest {
    private LoopbackServer server;
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        server = new LoopbackServer();
        // The stored access token should reach the server as a Bearer Authorization header, which
        // the recorded request shows.
        UserSession.getInstance().setAccessToken(null, "token-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object captcha() throws InterruptedException {
        VerifyCodeApi.getCaptcha("13800000000", new ApiCallback<HttpResultNew<String>>(false) {
            @Override
            public void onSuccess(HttpResultNew<String> data) {
                results.add(data);
            }

            @Override
            public void onError(TxException e) {
                results.add(e);
            }
        });
        // Returns whichever callback's value arrived first, or null after about 10 s if neither
        // ran.
        return LoopbackServer.await(results);
    }

    @Test
    public void dataComesBackFromTheLoopbackServerWithTheBearerToken() throws Exception {
        server.json("/v2/api/gateway1/captcha", "{\"code\":0,\"message\":\"ok\",\"data\":\"image-1\"}");

        HttpResultNew<?> result = (HttpResultNew<?>) captcha();

        assertEquals("image-1", result.getData());
        // The recorded line is method, path with query, then the Authorization header, so the
        // phone travels as a query parameter of a GET.
        assertEquals("GET /v2/api/gateway1/captcha?phone=13800000000 Bearer token-1", server.requests.poll());
    }

    @Test
    public void nonZeroCodeBecomesTxException() throws Exception {
        // The envelope's message is empty, yet the exception carries a fixed message for code
        // 30005, so its text comes from the code, not the server.
        server.json("/v2/api/gateway1/captcha", "{\"code\":30005,\"message\":\"\",\"data\":null}");

        TxException e = (TxException) captcha();

        assertEquals(TxException.INVALID_EXPIRED_CAPTCHA, e.getResultCode());
        assertEquals("验证码错误", e.getDetailMessage());
    }

    @Test
    public void httpErrorAndNoServerBecomeTxException() throws Exception {
        // No context is registered in this test, so the server answers 404.
        assertTrue(captcha() instanceof TxException);  // 404: no such path on the server
        server.stop();
        // With the server stopped the connection fails, reported under the CONNECT_TIMEOUT code.
        TxException e = (TxException) captcha();
        assertEquals(TxException.CONNECT_TIMEOUT, e.getResultCode());
    }

    @Test
    public void dataCallbackGetsTheEnvelopesDataAndEmptyListsGoToOnEmpty() throws Exception {
        // Code 0 with an empty array: DataCallback sends this to onEmpty instead of onData.
        server.json("/v2/api/gateway1/app/config/param", "{\"code\":0,\"data\":[]}");

        VerifyCodeApi.getAppConfig(new DataCallback<List<APPConfigParam>>() {
            @Override
            public void onData(List<APPConfigParam> data) {
                results.add(data);
            }

            @Override
            public void onEmpty() {
                results.add("empty");
            }
        });

        assertEquals("empty", LoopbackServer.await(results));
    }
}
