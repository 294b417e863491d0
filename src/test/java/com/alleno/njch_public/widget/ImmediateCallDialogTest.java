/*
 * Tests ImmediateCallDialog against the HospitalServer that TestSession starts for each test. The
 * dialog's countdown action sends a verify code through AccountApi and starts the TimeCountDown
 * only once the request succeeds. The test reads the code the server recorded as sent by SMS,
 * steps the fake clock through the countdown, then types the code and checks it reaches the
 * confirm listener.
 */
package com.alleno.njch_public.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.network.model.HttpResultNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.HospitalServer;

/** The phone dialog asks the server for a code, counts down while it may not ask again, and hands the typed code on. */
@RunWith(RobolectricTestRunner.class)
public class ImmediateCallDialogTest {
    /**
     * The same number goes into the dialog and is used to look up the SMS on the server.
     */
    private static final String PHONE = "13900000001";
    private HospitalServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        server = TestSession.start(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsTheCodeCountsDownAndHandsTheTypedCodeOn() throws Exception {
        // A one-element array lets the lambda store the code, since lambdas can only capture
        // effectively final locals.
        String[] submitted = new String[1];
        ImmediateCallDialog dialog = new ImmediateCallDialog(activity).setPhone(PHONE)
                .setCountDownAction("获取验证码", (d, countDown) ->
                        AccountApi.sendVerifyCode(d.getPhoneInput(), new HttpCallback<HttpResultNew>(false) {
                            @Override
                            public void onSuccess(HttpResultNew result) {
                                // The countdown starts only after the server has answered, which
                                // is why the test waits for the button to become unclickable
                                // rather than checking right after the click.
                                countDown.start();
                            }
                        }))
                .setConfirmButton("提交", (d, view, code) -> submitted[0] = code);
        dialog.showDialog(false);
        TimeCountDown countDown = dialog.countDownView;
        assertTrue("showing the dialog leaves the code button usable", countDown.isClickable());

        countDown.performClick();
        // Polls until the success callback has started the countdown, which makes the button
        // unclickable.
        TestSession.await(() -> !countDown.isClickable());
        String sent = server.smsTo(PHONE);
        assertEquals(4, sent.length());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The label reads 58s after 2 s, so the count began at 60 s; another 60 s (62 in all)
        // takes it past zero, and the button becomes clickable again with its first label.
        assertEquals("58s", countDown.getText().toString());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(countDown.isClickable());
        assertEquals("获取验证码", countDown.getText().toString());

        ((EditText) dialog.findViewById(R.id.et_custom_dialog_sms)).setText(sent);
        dialog.findViewById(R.id.tv_custom_dialog_confirm).performClick();
        assertEquals(sent, submitted[0]);
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
