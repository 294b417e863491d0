/*
 * Calls AccountApi.getAddressList with an HttpCallback bound to a bare activity, against a server
 * that is started but never logged into, and records each callback in the order it arrives. The
 * loading dialog is checked once right after the call, before any reply, and again after onFinish.
 */
package com.alleno.njch_public.network.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.widget.LoadingDialog;
import com.alleno.txutils.network.exception.TxException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.HospitalServer;

/** A request made for a screen shows the loading dialog until it ends; an expired login goes to onTokenExpired, not onError. */
@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {
    private HospitalServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // No TestSession.login follows, so the request goes out without a logged-in session.
        server = TestSession.start(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadingDialogWhileRunningAndExpiredLoginToItsOwnCallback() throws Exception {
        List<String> calls = new ArrayList<>();
        AccountApi.getAddressList(new HttpCallback<Object>(activity) {
            @Override
            public void onSuccess(Object result) {
                calls.add("success");
            }

            @Override
            public void onError(TxException e) {
                calls.add("error");
            }

            @Override
            public void onTokenExpired() {
                calls.add("expired");
            }

            @Override
            public void onFinish() {
                // super.onFinish is kept because the base class's onFinish is what the last
                // assertion relies on to close the loading dialog.
                super.onFinish();
                calls.add("finish");
            }
        });
        // Read straight after the call returns, so the dialog must be shown synchronously when the
        // request starts.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertTrue(loading.isShowing());

        TestSession.await(() -> calls.contains("finish"));
        // Exactly two calls, in this order, with neither success nor error among them.
        assertEquals("[expired, finish]", calls.toString());
        assertFalse(loading.isShowing());
    }
}
