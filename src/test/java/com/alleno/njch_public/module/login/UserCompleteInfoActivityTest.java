/*
 * Tests the screen that completes a patient's profile after first login, against a local hospital
 * server started per test. Each test logs in, loads the app config that supplies the nation and
 * nationality lists, and opens the screen. It then fills the form through its pickers and text
 * fields, submits, and checks the toast and which screen starts next. The tests cover the plain
 * save, a child's profile sent on to the parent form, card-number checks, reading a birthday out
 * of the number, and a profile the hospital already knows that needs an SMS code.
 */
package com.alleno.njch_public.module.login;

import static com.alleno.njch_public.module.login.LoginActivityTest.awaitStarted;
import static com.alleno.njch_public.module.login.LoginActivityTest.className;
import static com.alleno.njch_public.module.login.LoginActivityTest.click;
import static com.alleno.njch_public.module.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.njch_public.module.personal.activity.ParentsInfoActivity;
import com.alleno.njch_public.utils.CardTypeManager;
import com.alleno.njch_public.widget.ImmediateCallDialog;
import com.alleno.txutils.network.model.APPConfigParam;
import com.alleno.txutils.router.ConfigCallback;
import com.alleno.txutils.util.AppConfigManager;
import com.alleno.txutils.util.MmkvUtils;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import server.HospitalServer;

/** Completing the profile after the first login: the form's pickers, its checks and the submit. */
@RunWith(RobolectricTestRunner.class)
public class UserCompleteInfoActivityTest {
    /**
     * Started fresh in each setUp and stopped in tearDown, so no server state carries over between
     * tests.
     */
    private HospitalServer server;
    /**
     * The screen under test; the known-inpatient test swaps it for a screen it builds itself.
     */
    private UserCompleteInfoActivity info;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // TestSession.start runs against the application context, and the login below uses the
        // server it returns, so start must come first.
        server = TestSession.start(context);
        TestSession.login(context, server, "13900000031");
        // The nations and nationalities come from the app's config, as the start fetches it. The app
        // reads the config into memory once a process, so an earlier test's config is dropped first.
        ReflectionHelpers.setStaticField(AppConfigManager.class, "configParams", null);
        // likewise the real-name check's code, which an earlier test's screen may have left
        ReflectionHelpers.setStaticField(UserCompleteInfoActivity.class, "identifyCode", null);
        // Both callbacks are empty because the test only waits for the config to arrive, by
        // polling a config value below.
        AppConfigManager.fetchAppConfig(context, new ConfigCallback() {
            @Override
            public void onLoaded(List<APPConfigParam> config) {
            }

            @Override
            public void onFailure(int code, String errorMsg) {
            }
        });
        // Blocks until the nation list key holds text, so the nation and nationality pickers have
        // items before the screen is built.
        TestSession.await(() -> !AppConfigManager.getConfigValue("caring.module.sys-user-patient.nation", "").isEmpty());
        // setup() drives the screen through create, start and resume, so its views and click
        // listeners exist when the helpers use them.
        info = Robolectric.buildActivity(UserCompleteInfoActivity.class).setup().get();
        // Card types load after the screen starts; pick(R.id.tv_card_type, …) would find no items
        // before this wait ends.
        TestSession.await(() -> CardTypeManager.getInstance().getCardTypeCodes().length > 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the picker that a click on viewId shows as an AlertDialog and chooses the item at that
     * index from its list.
     */
    private void pick(int viewId, int item) {
        click(info, viewId);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * Fills every field the form needs, leaving the card number empty. Only the birth year changes
     * between callers, and that year decides between the adult and child paths.
     */
    private void fillWithoutCard(int birthYear) {
        type(info, R.id.edit_real_name, "李四");
        pick(R.id.tv_card_type, 2); // 无证件
        click(info, R.id.ll_pick_birthday);
        // The birthday row opens a DatePickerDialog, so the latest dialog is cast to reach
        // updateDate and its buttons.
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 with day 7 is 7 March: for 1990 the field
        // then reads 1990-03-07.
        birthday.updateDate(birthYear, 2, 7);
        // Only the positive button writes the chosen date back to the screen; updateDate on its
        // own changes just the picker.
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pick(R.id.ll_pick_sex, 0);
        pick(R.id.ll_pick_relationship, 0);
        pick(R.id.ll_pick_nation, 0);
        pick(R.id.ll_pick_nationality, 0);
        ((TextView) info.findViewById(R.id.tv_area)).setText("北京市北京市东城区");
        type(info, R.id.et_address_real, "东华门街道1号");
    }

    @Test
    public void aCompletedProfileIsSavedAndHomeOpens() throws Exception {
        fillWithoutCard(1990);
        // Shows the zero-based month conversion traced above: 2 becomes 03.
        assertEquals("1990-03-07", ((TextView) info.findViewById(R.id.tv_pick_birthday)).getText().toString());
        click(info, R.id.tv_commit);

        // awaitStarted waits until the screen starts another activity; an adult profile goes
        // straight to Home.
        assertEquals(HomeActivity.class.getName(), className(awaitStarted(info)));
        assertEquals("完善信息提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChildsProfileCompletedWithTheParentIsKeptSoTheNextStartGoesHome() throws Exception {
        // A 2015 birthday makes the patient a child, so the submit opens the parent form before
        // anything is saved.
        fillWithoutCard(2015);
        click(info, R.id.tv_commit);
        // The parent form is built from the intent the profile screen started, so it gets whatever
        // extras that screen passed on.
        ParentsInfoActivity parents = Robolectric.buildActivity(ParentsInfoActivity.class, awaitStarted(info)).setup().get();
        type(parents, R.id.edit_real_name, "李大");
        click(parents, R.id.tv_parent_id_card_type);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 出生医学证明
        type(parents, R.id.edit_parent_id_card, "A123456789");
        click(parents, R.id.tv_commit);
        // The save is asynchronous, so the test polls for the success toast before asserting it.
        TestSession.await(() -> "完善信息提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("完善信息提交成功", ShadowToast.getTextOfLatestToast());

        // This flag is set as the tests in HomeActivityTest set it before Home starts.
        MmkvUtils.put(parents, "sp1", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A new SplashActivity reads the saved profile and goes straight to Home; that shows the
        // child's profile was kept and not just shown.
        assertEquals(HomeActivity.class.getName(), className(shadowOf(splash).getNextStartedActivity()));
    }

    @Test
    public void aNumberThatDoesNotFitTheCardTypeIsRefused() {
        fillWithoutCard(1990);
        // Switches the card type to item 0 after fillWithoutCard chose 无证件, so the number is now
        // checked against that type.
        pick(R.id.tv_card_type, 0); // 居民身份证
        type(info, R.id.edit_id_card, "12345");
        click(info, R.id.tv_commit);

        assertEquals("证件号码格式不正确", ShadowToast.getTextOfLatestToast());
        // A refused submit starts nothing: getNextStartedActivity returns null when no intent is
        // queued.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void anEighteenCharacterNumberWithALetterFillsTheBirthdayAndKeepsTheSex() {
        fillWithoutCard(1990);
        // Item 1 is some type other than 居民身份证, so the number is not checked against that type's
        // format.
        pick(R.id.tv_card_type, 1); // not 居民身份证
        type(info, R.id.edit_id_card, "P123456789012345AB");

        // The birthday comes from characters 7 to 14 of the number: in P123456789012345AB those
        // are 67890123, which gives 6789-01-23.
        assertEquals("6789-01-23", ((TextView) info.findViewById(R.id.tv_pick_birthday)).getText().toString());
        // The expected 男 is the sex that fillWithoutCard chose. It stays in place even though the
        // number has 18 characters.
        assertEquals("男", ((TextView) info.findViewById(R.id.tv_pick_sex)).getText().toString());
    }

    /** A profile the hospital knows by its ID number is saved once the code texted to the hospital's phone is typed. */
    @Test
    public void aProfileTheHospitalKnowsIsSavedWithTheCodeSentToItsPhone() throws Exception {
        // The seeded inpatient's number contains 19900307 at characters 7 to 14, matching the
        // 1990-03-07 birthday that fillWithoutCard(1990) sets, and shares the name typed into the
        // form.
        JsonObject inpatient = new JsonObject();
        inpatient.addProperty("id_card", "110101199003070011");
        inpatient.addProperty("name", "李四");
        inpatient.addProperty("phone", "13800000077");
        ((JsonObject) ReflectionHelpers.getField(server, "seed")).getAsJsonArray("inpatients").add(inpatient);
        // Built after seeding, and kept as a controller so the test can pause and resume this
        // screen later. info now points at this screen, not the one setUp built.
        ActivityController<UserCompleteInfoActivity> screen = Robolectric.buildActivity(UserCompleteInfoActivity.class).setup();
        info = screen.get();
        fillWithoutCard(1990);
        pick(R.id.tv_card_type, 0); // 居民身份证
        type(info, R.id.edit_id_card, "110101199003070011");
        click(info, R.id.tv_commit);
        // the real-name check is the WeChat mini-program's, which can't run here: it passes there and the screen comes back
        Map<String, JsonObject> checks = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "accounts"), "identityChecks");
        // the screen keeps the check's code once the answer reaches it, and only then can a resume ask for the result
        TestSession.await(() -> ReflectionHelpers.getStaticField(UserCompleteInfoActivity.class, "identifyCode") != null);
        // Marks every identity check the server has recorded as passed, which is the answer the
        // mini-program's check would leave.
        checks.values().forEach(check -> check.addProperty("is_verify", "1"));
        // Pausing and resuming makes the screen ask the server for the check's result, using the
        // code it stored.
        screen.pause().resume();
        // isVerified is read by reflection; the second submit below only goes past the real-name
        // step once this is true.
        TestSession.await(() -> ReflectionHelpers.<Boolean>getField(info, "isVerified"));
        click(info, R.id.tv_commit);

        // the shown one: showAndCreate makes a new dialog after showing it
        TestSession.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ImmediateCallDialog));
        // Picks the first shown ImmediateCallDialog, because showAndCreate leaves a second,
        // unshown one behind, as the comment above notes.
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ImmediateCallDialog).findFirst().get();
        ((TextView) dialog.findViewById(R.id.et_custom_dialog_phone)).setText("13800000077");
        // This button asks the server to text a code to the number typed above; the wait below
        // polls the server until that SMS exists.
        dialog.findViewById(R.id.tv_update_phone).performClick();
        TestSession.await(() -> server.smsTo("13800000077") != null);
        ((TextView) dialog.findViewById(R.id.et_custom_dialog_sms)).setText(server.smsTo("13800000077"));
        // Confirming with the texted code finishes the save, and the screen then goes to Home as
        // in the plain case.
        dialog.findViewById(R.id.tv_custom_dialog_confirm).performClick();

        assertEquals(HomeActivity.class.getName(), className(awaitStarted(info)));
        assertEquals("完善信息提交成功", ShadowToast.getTextOfLatestToast());
    }
}
