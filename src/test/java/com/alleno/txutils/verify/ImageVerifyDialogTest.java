/*
 * Checks that the captcha dialog requests an image for its phone number on opening and again on
 * refresh, shows the returned image, and passes only a non-blank typed code to its confirm
 * listener. A LoopbackServer records each request line in a queue, which the test polls to see
 * which requests were sent and with what.
 */
package com.alleno.txutils.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alleno.txutils.LoopbackServer;
import com.alleno.txutils.R;
import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The dialog shows the server's captcha for the phone, asks again on refresh, and hands the typed code on. */
@RunWith(RobolectricTestRunner.class)
public class ImageVerifyDialogTest {

    /** A 1x1 PNG, as the server sends the captcha image. */
    private static final String CAPTCHA = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    /**
     * The trailing space ends the request target, so startsWith accepts only this exact path and
     * query, not a longer query.
     */
    private static final String CAPTCHA_REQUEST = "GET /v2/api/gateway1/captcha?phone=13800000000 ";
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        server = new LoopbackServer();
        // Every captcha request gets this same reply, whose data field is the image as a data URL.
        server.json("/v2/api/gateway1/captcha", "{\"code\":0,\"message\":\"ok\",\"data\":\"" + CAPTCHA + "\"}");
        // A resumed activity for the dialog to be shown over.
        Robolectric.buildActivity(AppCompatActivity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fetchesTheCaptchaForThePhoneAndHandsOnTheCode() throws Exception {
        // An array so the lambda can write to it; it stays null until the listener runs.
        String[] confirmed = new String[1];
        ImageVerifyDialog dialog = new ImageVerifyDialog("13800000000").setOnConfirmClick((d, code) -> {
            confirmed[0] = code;
            // The listener is a Kotlin function type, so the Java lambda must return Unit.
            return kotlin.Unit.INSTANCE;
        });
        dialog.showCancelable(false);

        // Waits up to 10 seconds for the first request.
        assertTrue(server.requests.poll(10, TimeUnit.SECONDS).startsWith(CAPTCHA_REQUEST));
        ImageView image = dialog.findViewById(R.id.iv_verify);
        // The image is set on the main looper, so it is idled up to 250 times at 20 ms, about 5
        // seconds, until a drawable appears.
        for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("the captcha is shown", image.getDrawable());
        dialog.findViewById(R.id.tv_refresh).performClick();
        // Refresh sends a second request with the same path and phone.
        assertTrue(server.requests.poll(10, TimeUnit.SECONDS).startsWith(CAPTCHA_REQUEST));
        dialog.findViewById(R.id.bt_ok).performClick();
        // The click with an empty field must not reach the listener.
        assertNull("a blank code is not handed on", confirmed[0]);
        ((EditText) dialog.findViewById(R.id.et_verify_code)).setText("7k3p");
        dialog.findViewById(R.id.bt_ok).performClick();
        assertEquals("7k3p", confirmed[0]);
    }
}
