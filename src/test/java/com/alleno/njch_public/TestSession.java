package com.alleno.njch_public;

import android.app.Application;
import android.content.Context;

import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.MmkvUtils;
import com.blankj.utilcode.util.Utils;
import com.cyvofen.xksocket.VideoServiceClient;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import server.HospitalServer;

/** For the tests: the stand-in server as the app's server, a user logged in by SMS code, and waiting for answers. */
public final class TestSession {

    private TestSession() {
    }

    public static HospitalServer start(Context context) throws Exception {
        // as UtilCode's manifest provider does at process start (Robolectric starts no providers): its
        // Utils.getApp(), behind MmkvUtils.get(null, ..), would else keep the first test's application
        Utils.init((Application) context.getApplicationContext());
        enableClicks();
        // a fresh process: no socket connection that an earlier test's Home opened
        VideoServiceClient.getInstance().release();
        // a fresh process has a fresh bus: screens an earlier test left open must not hear this test's events
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        HospitalServer server = HospitalServer.start(0);
        MmkvUtils.put(context, "server_url", server.url());
        return server;
    }

    /**
     * ButterKnife's click listeners ignore clicks until a message they post to the main looper runs;
     * a test that ends before that message runs leaves them off for every later test, since
     * Robolectric empties the looper between tests but keeps static fields.
     */
    private static void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Logs the phone in with the code the server texts, as the login screens do, and keeps the session. */
    public static SessionResult login(Context context, HospitalServer server, String phone) throws Exception {
        boolean[] sent = new boolean[1];
        AccountApi.sendVerifyCode(phone, new HttpCallback<HttpResultNew>(false) {
            @Override
            public void onSuccess(HttpResultNew result) {
                sent[0] = true;
            }
        });
        await(() -> sent[0]);
        SessionResult[] session = new SessionResult[1];
        AccountApi.loginAsPatient(context, phone, server.smsTo(phone), new HttpCallback<HttpResultNew<SessionResult>>(false) {
            @Override
            public void onSuccess(HttpResultNew<SessionResult> result) {
                session[0] = result.getData();
            }
        });
        await(() -> session[0] != null);
        UserSession.getInstance().setAccessToken(context, session[0].getAccess_token());
        UserSession.getInstance().setRefreshToken(context, session[0].getRefresh_token());
        UserSession.setUser(session[0].getUser());
        return session[0];
    }
}
