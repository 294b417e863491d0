/*
 * Tests how Home handles an IM kick-out against the local hospital server and the in-process IM
 * server. setUp resets the static kick-out flag, logs out of IM, logs in by phone number and
 * stores the IM account and token. The test then logs Home into IM, simulates a login from another
 * client, checks that Home opens the login screen and sets the flag, and logs in again by SMS
 * code. Activities started along the way are drained from Home's queue, so each check sees only
 * the next intent.
 */
package com.alleno.njch_public.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.alleno.njch_public.CustomApplication;
import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.module.login.LoginActivity;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.njch_public.module.session.im.NimLoginHelper;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.MmkvUtils;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.InProcessServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.HospitalServer;

/** Home's IM kick-out: the account logs in on another client, Home opens the login screen, and a new login keeps Home. */
@RunWith(RobolectricTestRunner.class)
public class HomeKickOutTest {
    private Context context;
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = TestSession.start(context);
        MmkvUtils.put(context, "sp1", true);
        MessageDataEx.clearTabInfoBeanList(context);
        // The flag is static and survives between tests in the same sandbox, so it is reset before
        // Home can read it.
        CustomApplication.isShowKODialog = false;
        // Logs out so the account is signed in to IM only by the loginNim call in the test.
        NIMClient.getService(AuthService.class).logout();
        SessionResult session = TestSession.login(context, server, "13800000078");
        // as LoginActivity keeps the IM login of the session
        UserSession.getInstance().setNimAccount(context, session.getUser().getUsername());
        UserSession.getInstance().setNimToken(context, session.getUser().getIm_token());
    }

    @After
    public void tearDown() {
        // a fresh process starts without the kick-out flag
        CustomApplication.isShowKODialog = false;
        server.stop();
    }

    @Test
    public void loginOnAnotherClientOpensLoginAndANewLoginKeepsHome() throws Exception {
        // Kept as a controller so Home can be paused and resumed at the end.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        NimLoginHelper.loginNim(home, false);
        // Polls until the in-process IM server has an account signed in, so the kick-out below
        // hits a live session.
        TestSession.await(() -> InProcessServer.currentAccount() != null);
        // Drains Home's queue of started activities until it is empty, so the wait below sees only
        // what the kick-out starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what Home opened on its own before the kick-out
        }

        InProcessServer.loginOnOtherClient();
        // A one-element array, because the lambda below cannot assign a local variable.
        Intent[] started = new Intent[1];
        // Takes queued intents one at a time until one targets LoginActivity, skipping any others
        // that Home starts in between.
        TestSession.await(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null
                && LoginActivity.class.getName().equals(started[0].getComponent().getClassName()));

        assertTrue(started[0] != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        // Home sets this static flag on kick-out; tearDown clears it again.
        assertTrue(CustomApplication.isShowKODialog);

        // the new login by SMS code; Home then comes back and stays
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started[0]).setup().get();
        ((EditText) login.findViewById(R.id.edit_account)).setText("13800000078");
        // Requests an SMS code for the typed number; the server records it, and smsTo reads it
        // back.
        login.findViewById(R.id.tv_resend).performClick();
        TestSession.await(() -> server.smsTo("13800000078") != null);
        ((EditText) login.findViewById(R.id.edit_code)).setText(server.smsTo("13800000078"));
        login.findViewById(R.id.tv_activity_next).performClick();
        // The login screen finishes once the new login succeeds.
        TestSession.await(login::isFinishing);
        // Empties the queue again so the check below sees only what Home starts on resume.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the screen the login goes on to
        }
        // Resuming Home after the new login must not open the login screen a second time.
        controller.pause().resume();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
