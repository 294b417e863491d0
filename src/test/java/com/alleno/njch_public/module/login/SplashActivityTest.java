/*
 * Follows the app's start from the launcher SplashActivity against a HospitalServer started for
 * each test. The path Splash takes is set beforehand by the "sp1" flag in MmkvUtils, a stored
 * UserSession user, or the absence of a loaded config. The open helper consumes the next started
 * intent, checks its class and builds that activity from the same intent, so its extras carry
 * over. Other tests simulate a cold start by rerunning the application's onCreate, or stop the
 * server so the config fetch fails and its retry dialog appears.
 */
package com.alleno.njch_public.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.module.setting.activity.StatementActivity;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.AppConfigManager;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.flyco.tablayout.SlidingTabLayout;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import server.HospitalServer;

/** The app's start: Splash (launcher) -> statement or complete-info -> Home, the saved IM login, and the config error dialog. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Context context;
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = TestSession.start(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call consumes one recorded start, so calling it twice from the same activity needs two
     * starts, or next is null and the getComponent call throws.
     */
    private static <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void firstStartShowsTheStatementAndHomeAfterAgreeing() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StatementActivity statement = open(splash, StatementActivity.class);
        // the statement closes the launcher screen behind it
        assertTrue(splash.isFinishing());

        // ButterKnife's click listeners take one click per main-looper turn: idle between clicks
        statement.findViewById(R.id.tv_start).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse("not agreed: no Home yet", statement.isFinishing());
        statement.findViewById(R.id.iv_statement_check).performClick();
        ShadowLooper.idleMainLooper();
        statement.findViewById(R.id.tv_start).performClick();
        // Agreeing writes "sp1" as true; the later tests set the same flag directly to skip the
        // statement.
        assertTrue((Boolean) MmkvUtils.get(context, "sp1", false));
        assertTrue(statement.isFinishing());

        HomeActivity home = open(statement, HomeActivity.class);
        // The tab view may appear only after Home finishes loading, so the test waits for it
        // before reading the first title.
        TestSession.await(() -> home.findViewById(R.id.tab) != null);
        SlidingTabLayout tabs = home.findViewById(R.id.tab);
        assertEquals("就诊服务", tabs.getTitleView(0).getText().toString());
    }

    @Test
    public void anAgreedStatementGoesStraightHomeAndClosesTheSplash() {
        // With the flag already true, Splash opens Home directly and never shows the statement.
        MmkvUtils.put(context, "sp1", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedUserWithoutNameCompletesTheProfileFirst() {
        MmkvUtils.put(context, "sp1", true);
        // This stored user has a username and a parent ID card but no name, and that is what sends
        // Splash to the complete-info screen.
        UserSession.setUser(GsonUtils.fromJson("{\"username\":\"13800000001\",\"parent\":{\"id_card\":\"320102201801010011\"}}", User.class));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UserCompleteInfoActivity.class.getName(), next.getComponent().getClassName());
        // The "from" extra tells the complete-info screen it was opened by Splash.
        assertEquals("SplashActivity", next.getStringExtra("from"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSavedSessionLogsInToImAtStart() throws Exception {
        SessionResult session = TestSession.login(context, server, "13800000079");
        // Saves the IM credentials the way a login does: the account is the username and the token
        // is the user's im_token.
        UserSession.getInstance().setNimAccount(context, session.getUser().getUsername());
        UserSession.getInstance().setNimToken(context, session.getUser().getIm_token());
        MmkvUtils.put(context, "sp1", true);
        // Logging out of IM first means any account seen after the restart comes from the saved
        // session alone.
        NIMClient.getService(AuthService.class).logout();
        // a cold start: the application starts again, now with the saved session
        RuntimeEnvironment.getApplication().onCreate();
        ShadowLooper.idleMainLooper();
        // The IM account now logged in is the one saved before the restart.
        assertEquals(session.getUser().getUsername(), InProcessServer.currentAccount());
    }

    @Test
    public void configErrorShowsADialogWhoseRetryFetchesAgain() throws Exception {
        MmkvUtils.put(context, "sp1", true);
        // a fresh process has no config in memory (the sandbox keeps statics from the tests before)
        ReflectionHelpers.setStaticField(AppConfigManager.class, "configParams", null);
        // With no config in memory and no server to fetch it from, Splash's config request fails
        // and shows the error dialog.
        server.stop();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("初始化配置异常,请检查网络后重试", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());

        // The field is reassigned so tearDown stops this new server, which is started before the
        // retry so the retry can succeed.
        server = TestSession.start(context);
        dialog.findViewById(R.id.tv_positive).performClick();
        // Clicking retry dismisses the dialog straight away, before the new fetch has finished.
        assertFalse(dialog.isShowing());
        // the retry loads the config from the server and keeps it
        TestSession.await(() -> String.valueOf(MmkvUtils.get(context, "app_cofig_info", "")).contains("caring.app.enabled"));
        assertTrue(String.valueOf(MmkvUtils.get(context, "app_cofig_info", "")).contains("caring.app.enabled"));
        // A successful retry shows no new dialog, so the latest dialog is still the one that was
        // clicked.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }
}
