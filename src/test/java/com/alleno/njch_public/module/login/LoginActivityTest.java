/*
 * Exercises the login, register and password-reset screens under Robolectric against a
 * HospitalServer that setUp starts fresh for each test and tearDown stops. Tests type into fields
 * and click through the small static helpers, which other test classes also import. They read SMS
 * codes back from the server with smsTo and feed them into the screens. Results are checked
 * through UserSession state and through the next activity each screen starts. completeProfile is
 * static, so other tests can give a logged-in user a completed profile and a default patient
 * before they begin.
 */
package com.alleno.njch_public.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.module.login.bean.CompleteInfoParams;
import com.alleno.njch_public.module.main.HomeActivityTest;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.njch_public.module.security_verify.VerifyCodeActivity;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.MmkvUtils;
import com.netease.nim.uikit.utils.MessageDataEx;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.HospitalServer;

/**
 * Login, register and reset password through the screens as the app joins them: the login screen
 * opens register and verify-code, and those hand the new password back to it to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Serves as the profile password in completeProfile, the password-login password and the
     * register password, so it must pass the register screen's strength check that "123456" fails.
     */
    private static final String PASSWORD = "Abc12345!x";
    private Context context;
    /**
     * Kept as a field so tearDown can unregister it from EventBus; it stays null in tests that
     * never open the login screen.
     */
    private LoginActivity login;
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Each test talks to its own server, so SMS codes and accounts from one test never reach
        // another.
        server = TestSession.start(context);
    }

    @After
    public void tearDown() {
        // The bus outlives the test: screens left open must not hear the next test's events.
        if (login != null && EventBus.getDefault().isRegistered(login)) {
            EventBus.getDefault().unregister(login);
        }
        // Runs after the EventBus cleanup, and also in tests that never opened a login screen.
        server.stop();
    }

    static void click(Activity activity, int id) {
        // Idling the main looper runs the work the click posts, such as toasts and activity
        // starts, before the caller asserts; without it the assertions would see the state from
        // before the click.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static Intent awaitStarted(Activity activity) throws InterruptedException {
        // The peek only waits and leaves the start in place; the get then consumes it, so a second
        // call waits for a later start rather than returning the same one.
        TestSession.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String className(Intent intent) {
        // getComponent is null for an implicit intent, so this throws NullPointerException if the
        // started intent named no class.
        return intent.getComponent().getClassName();
    }

    private LoginActivity openLogin(String phone) {
        // setup drives the activity through create, start and resume, so its views and listeners
        // exist before the first type.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_account, phone);
        return login;
    }

    /** A user with a password and a completed profile, logged out again. */
    private void completedUser(String phone) throws Exception {
        TestSession.login(context, server, phone);
        completeProfile();
        // Clearing only the local session leaves the account, its completed profile and PASSWORD
        // on the server for a later login.
        UserSession.getInstance().clearSession(context);
    }

    /** Completes the logged-in user's profile (name, ID card, parent, password): the user gets a default patient. */
    static void completeProfile() throws InterruptedException {
        CompleteInfoParams params = new CompleteInfoParams();
        params.setName("张三");
        params.setId_card("110101199003077777");
        params.setParent_name("张三");
        params.setParent_id_card("110101199003077777");
        params.setNew_password(PASSWORD);
        // The one-element array lets the anonymous callback hand its answer to the test thread,
        // which polls it below.
        HttpResultNew[] result = new HttpResultNew[1];
        // No screen is open here, so a throwaway AppCompatActivity serves as the context for the
        // call.
        AccountApi.completeProfile(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), params, new AccountApi.ResultCallback() {
            @Override
            public void onResult(HttpResultNew answer) {
                result[0] = answer;
            }

            @Override
            public void onFailure(TxException e) {
                // Turns any API failure into a test failure carrying the server's detail message.
                throw new AssertionError(e.getDetailMessage());
            }
        });
        TestSession.await(() -> result[0] != null);
        // Only a response code of 0 counts as success.
        assertEquals(0, result[0].getCode());
    }

    @Test
    public void codeLoginKeepsTheSessionAndSendsANewUserToCompleteTheProfile() throws Exception {
        openLogin("13900000021");
        click(login, R.id.tv_resend);
        // The code request is asynchronous, so the test waits until the server has recorded an SMS
        // for this phone before reading it.
        TestSession.await(() -> server.smsTo("13900000021") != null);
        type(login, R.id.edit_code, server.smsTo("13900000021"));
        click(login, R.id.tv_activity_next);

        // The phone has no completed profile, so after a code login the user is sent to the
        // complete-info screen rather than Home.
        assertEquals(UserCompleteInfoActivity.class.getName(), className(awaitStarted(login)));
        assertTrue(UserSession.isLoggedIn());
        SessionResult.UserBean user = UserSession.loadUser(SessionResult.UserBean.class);
        assertEquals("13900000021", user.getPhone());
        // The IM account saved on login is the user's username, and the IM token saved with it is
        // the user's im_token.
        assertEquals(user.getUsername(), UserSession.getInstance().getNimAccount(context));
        assertEquals(user.getIm_token(), UserSession.getInstance().getNimToken(context));
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginOfACompletedProfileGoesHomeWithTheServersSections() throws Exception {
        completedUser("13900000022");
        // a logged-out start: Home shows its default tab and keeps it as the stored tab list
        MmkvUtils.put(context, "sp1", true);
        // With the tab list cleared, the Home opened while logged out stores its default tabs, and
        // the Home after login must replace them with the server's sections.
        MessageDataEx.clearTabInfoBeanList(context);
        Robolectric.buildActivity(HomeActivity.class).setup();
        openLogin("13900000022");
        // The password field and the forgot-password link are used only after switching to
        // password mode.
        click(login, R.id.tv_switch_login_way);
        type(login, R.id.edit_pwd, PASSWORD);
        click(login, R.id.tv_activity_next);

        Intent toHome = awaitStarted(login);
        assertEquals(HomeActivity.class.getName(), className(toHome));
        assertTrue(UserSession.isLoggedIn());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        // The sections arrive asynchronously, so the test waits for two titles before comparing
        // the list.
        TestSession.await(() -> HomeActivityTest.titles(home).size() == 2);
        assertEquals(List.of("就诊服务", "健康科普"), HomeActivityTest.titles(home));
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndLogsNobodyIn() throws Exception {
        openLogin("13900000023");
        click(login, R.id.tv_resend);
        TestSession.await(() -> server.smsTo("13900000023") != null);
        // Chooses a code that cannot match the one sent: "0000", or "1111" if the real code
        // happens to be "0000".
        String wrong = server.smsTo("13900000023").equals("0000") ? "1111" : "0000";
        type(login, R.id.edit_code, wrong);
        click(login, R.id.tv_activity_next);

        TestSession.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());
        // A rejected code starts no next screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyPhoneIsAskedForAndNothingIsSent() {
        openLogin("");
        click(login, R.id.tv_resend);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // No SMS is recorded for the empty phone, so the click was refused before any request
        // reached the server.
        assertNull(server.smsTo(""));
    }

    @Test
    public void registeringLogsTheNewUserInWithItsPassword() throws Exception {
        openLogin("13900000024");
        click(login, R.id.tv_register);
        // No waiting is needed: opening the register screen is already queued when click returns.
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), className(toRegister));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        type(register, R.id.et_phone, "13900000024");
        click(register, R.id.tv_resend);
        TestSession.await(() -> server.smsTo("13900000024") != null);
        type(register, R.id.edit_code, server.smsTo("13900000024"));
        type(register, R.id.et_pwd, PASSWORD);
        click(register, R.id.tv_activity_done);

        // The register screen hands phone and password back; the login screen logs in with them.
        assertEquals(UserCompleteInfoActivity.class.getName(), className(awaitStarted(login)));
        // The register screen closes itself after handing phone and password back.
        assertTrue(register.isFinishing());
        assertEquals("13900000024", UserSession.loadUser(SessionResult.UserBean.class).getPhone());
    }

    @Test
    public void aWeakPasswordIsRefusedBeforeRegistering() {
        // Built without an intent and never linked to a login screen, because the strength check
        // refuses the password before any request is made, so the code "1234" is never checked.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone, "13900000025");
        type(register, R.id.edit_code, "1234");
        type(register, R.id.et_pwd, "123456");
        click(register, R.id.tv_activity_done);

        // The toast is the string resource for a password of too low a level.
        assertEquals(register.getString(R.string.find_pwd_error_pwd_level), ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndTheNewOneLogsIn() throws Exception {
        completedUser("13900000026");
        openLogin("13900000026");
        click(login, R.id.tv_switch_login_way);
        // The forgot-password link is clicked after switching to password mode.
        click(login, R.id.tv_forget_passwd);
        Intent toVerify = awaitStarted(login);
        assertEquals(VerifyCodeActivity.class.getName(), className(toVerify));
        // The verify screen receives the typed phone in its "phone" extra.
        assertEquals("13900000026", toVerify.getStringExtra("phone"));

        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, toVerify).setup().get();
        type(verify, R.id.edit_code, server.smsTo("13900000026"));
        click(verify, R.id.tv_activity_next);
        Intent toReset = awaitStarted(verify);
        assertEquals(ResetNewPwdActivity.class.getName(), className(toReset));

        ResetNewPwdActivity reset = Robolectric.buildActivity(ResetNewPwdActivity.class, toReset).setup().get();
        type(reset, R.id.edit_pwd, "New12345!x");
        type(reset, R.id.edit_pwdconfirm, "New12345!x");
        click(reset, R.id.tv_activity_done);

        // The new password comes back to the login screen, which logs in with it.
        assertEquals(HomeActivity.class.getName(), className(awaitStarted(login)));
        assertTrue(reset.isFinishing());
    }
}
