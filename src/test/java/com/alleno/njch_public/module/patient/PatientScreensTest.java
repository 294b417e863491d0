/*
 * Tests the family-member screens against a HospitalServer started and logged in for one account
 * per test. Server state is read directly through PatientApi, and each asynchronous callback sets
 * a one-element array that TestSession.await polls. The form helper first waits for the app config
 * and then builds the form and waits for the card types, because the pickers read those lists. The
 * click, pick and type helpers imitate user input, and each click or pick is followed by running
 * the main looper so that dialogs and validation toasts exist before the next step.
 */
package com.alleno.njch_public.module.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.api.PatientApi;
import com.alleno.njch_public.module.patient.activity.PatientInfoDetailActivity;
import com.alleno.njch_public.module.patient.activity.PatientInfoUpdateNameActivity;
import com.alleno.njch_public.module.patient.model.RequestAddPatientParams;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.CardTypeManager;
import com.alleno.njch_public.widget.ImmediateCallDialog;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.model.PatientInfo;
import com.alleno.txutils.util.AppConfigManager;
import com.alleno.txutils.router.ConfigCallback;
import com.alleno.txutils.network.model.APPConfigParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.HospitalServer;

/** Family members (就诊人): adding one from the form, the form's checks, and updating the name. */
@RunWith(RobolectricTestRunner.class)
public class PatientScreensTest {
    private Context context;
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // AppConfigManager keeps the config of an earlier test in a static field; a start has none
        ReflectionHelpers.setStaticField(AppConfigManager.class, "configParams", null);
        // The static config is cleared before the server starts, so the later fetch in form()
        // loads this test's config instead of reusing a cached one.
        server = TestSession.start(context);
        TestSession.login(context, server, "13900000101");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idling the main looper runs whatever the click posted, such as showing a picker dialog or a
     * toast, so the caller can inspect it at once.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicks an item by its index in the most recently shown AlertDialog, so a picker must have
     * been opened just before this call. The index refers to a position in the list the server
     * returned, not to a code.
     */
    static void pick(int index) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        ShadowLooper.idleMainLooper();
    }

    /**
     * setText is synchronous and posts nothing, so no looper idling follows.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Fetches the account's current family members from the server. The result is stored as an
     * Object and cast back, which keeps the lambda's array simple. An empty list is non-null, so
     * the wait also ends for an account with no members.
     */
    private List<PatientInfo> patients() throws Exception {
        Object[] found = new Object[1];
        PatientApi.getPatientInfoList(new HttpCallback<HttpResultNew<List<PatientInfo>>>(false) {
            @Override
            public void onSuccess(HttpResultNew<List<PatientInfo>> result) {
                found[0] = result.getData();
            }
        });
        TestSession.await(() -> found[0] != null);
        return (List<PatientInfo>) found[0];
    }

    /** The add form as the family-member screens open it, with the card types and config loaded. */
    private PatientInfoDetailActivity newPatientForm() throws Exception {
        // Extras as the family-member screens pass them: KEY_IS_NEW selects the add mode and
        // KEY_FROM names the calling screen.
        return form(new Intent().putExtra("KEY_IS_NEW", true).putExtra("KEY_FROM", "SwitchPatientsActivity"));
    }

    /** The form opened with the given extras, with the card types and config loaded. */
    private PatientInfoDetailActivity form(Intent extras) throws Exception {
        // The config is fetched and awaited before the activity is built. onFailure leaves the
        // flag false, so a failed fetch ends in the await's timeout instead of a form built
        // without config.
        boolean[] config = new boolean[1];
        AppConfigManager.fetchAppConfig(context, new ConfigCallback() {
            @Override
            public void onLoaded(List<APPConfigParam> params) {
                config[0] = true;
            }

            @Override
            public void onFailure(int code, String errorMsg) {
            }
        });
        TestSession.await(() -> config[0]);
        Intent intent = new Intent(context, PatientInfoDetailActivity.class).putExtras(extras);
        PatientInfoDetailActivity form = Robolectric.buildActivity(PatientInfoDetailActivity.class, intent).setup().get();
        // The card-type picker shows CardTypeManager's names, so the test waits until at least one
        // has loaded before anything clicks it.
        TestSession.await(() -> CardTypeManager.getInstance().getCardTypeNames().length > 0);
        return form;
    }

    @Test
    public void anAddedFamilyMemberIsListed() throws Exception {
        // The count taken before submitting lets the test check that exactly one member was added.
        int before = patients().size();
        PatientInfoDetailActivity form = newPatientForm();
        type(form, R.id.edit_real_name, "王小丫");
        click(form, R.id.tv_parent_id_card_type);
        pick(0); // 居民身份证
        type(form, R.id.edit_id_card, "110105201501010025");
        // The form derives birthday and sex from the typed ID number; here the date digits
        // 20150101 come out as 2015-01-01.
        assertEquals("2015-01-01", ((TextView) form.findViewById(R.id.tv_pick_birthday)).getText().toString());
        assertEquals("女", ((TextView) form.findViewById(R.id.tv_pick_sex)).getText().toString());
        click(form, R.id.ll_pick_relationship);
        pick(2); // 女儿
        type(form, R.id.tv_area, "北京市朝阳区");
        type(form, R.id.et_address_real, "幸福路1号");
        click(form, R.id.ll_pick_nation);
        pick(0);
        click(form, R.id.ll_pick_nationality);
        pick(0);
        click(form, R.id.tv_commit);

        // Submitting goes to the server, and the form finishes only when the add succeeds, so
        // isFinishing marks the end of the round trip.
        TestSession.await(form::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        List<PatientInfo> after = patients();
        assertEquals(before + 1, after.size());
        // The new member is expected at the end of the server's list.
        PatientInfo added = after.get(after.size() - 1);
        assertEquals("王小丫", added.getName());
        // The card type is stored as its code, not as the label picked in the dialog.
        assertEquals("id_card", added.getCard_type());
    }

    @Test
    public void aMemberTheHospitalKnowsIsAddedWithACodeSentToItsPhone() throws Exception {
        PatientInfoDetailActivity form = newPatientForm();
        type(form, R.id.edit_real_name, "张小明");
        click(form, R.id.tv_parent_id_card_type);
        pick(0); // 居民身份证
        type(form, R.id.edit_id_card, "320100201801010016"); // an inpatient the hospital knows
        click(form, R.id.ll_pick_relationship);
        pick(1);
        type(form, R.id.tv_area, "南京市鼓楼区");
        type(form, R.id.et_address_real, "幸福路1号");
        click(form, R.id.ll_pick_nation);
        pick(0);
        click(form, R.id.ll_pick_nationality);
        pick(0);
        click(form, R.id.tv_commit);

        // For a number the hospital already knows, submitting opens a verification dialog instead
        // of adding the member at once, and the test waits for that dialog type.
        TestSession.await(() -> ShadowDialog.getLatestDialog() instanceof ImmediateCallDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog names only the tail of the phone number on file.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_custom_dialog_content)).getText().toString().contains("尾号为0001"));
        ((TextView) dialog.findViewById(R.id.et_custom_dialog_phone)).setText("13800000001");
        dialog.findViewById(R.id.tv_update_phone).performClick();
        // The server records the code it texted to each number, and smsTo returns it, which
        // replaces reading a real message.
        TestSession.await(() -> server.smsTo("13800000001") != null);
        ((TextView) dialog.findViewById(R.id.et_custom_dialog_sms)).setText(server.smsTo("13800000001"));
        dialog.findViewById(R.id.tv_custom_dialog_confirm).performClick();

        // Confirming with the texted code completes the add, and the form closes.
        TestSession.await(form::isFinishing);
        List<PatientInfo> after = patients();
        assertEquals("张小明", after.get(after.size() - 1).getName());
    }

    @Test
    public void aNewPatientNeedsACardTypeAndAWellFormedNumber() throws Exception {
        PatientInfoDetailActivity form = newPatientForm();
        type(form, R.id.edit_real_name, "王小丫");
        type(form, R.id.edit_id_card, "110105201501010025");
        // With no card type picked, the form refuses to submit before checking the number, so the
        // first toast concerns the type.
        click(form, R.id.tv_commit);
        assertEquals("请选择证件类型", ShadowToast.getTextOfLatestToast());

        click(form, R.id.tv_parent_id_card_type);
        pick(1); // 出生医学证明
        // Five digits fail the number-format check for the picked card type.
        type(form, R.id.edit_id_card, "12345");
        click(form, R.id.tv_commit);
        assertEquals("证件号码格式不正确", ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the form, so the user keeps the data typed so far.
        assertTrue(!form.isFinishing());
    }

    @Test
    public void anEditedFamilyMemberIsSavedWithoutTheHiddenAddress() throws Exception {
        // The member is added through the API with no area or detailed address, which the edit
        // form has fields for.
        RequestAddPatientParams params = new RequestAddPatientParams();
        params.setName("王小丫");
        params.setCard_type("id_card");
        params.setId_card("110105201501010025");
        params.setRelationship("女儿");
        params.setBirthday("2015-01-01");
        add(params);
        List<PatientInfo> list = patients();
        // Passing KEY_PATIENT_INFO without KEY_IS_NEW opens the form in edit mode, filled from the
        // member as the server returned it.
        PatientInfoDetailActivity form = form(new Intent().putExtra("KEY_PATIENT_INFO", list.get(list.size() - 1)));
        click(form, R.id.ll_pick_nation);
        pick(0);
        click(form, R.id.ll_pick_nationality);
        pick(0);
        // Only nation and nationality are picked before saving, so the save must succeed with the
        // address fields left empty.
        click(form, R.id.tv_commit);

        TestSession.await(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void theNameOfAFamilyMemberIsUpdated() throws Exception {
        RequestAddPatientParams params = new RequestAddPatientParams();
        params.setName("旧名字");
        params.setCard_type("id_card");
        params.setId_card("110105201501010025");
        add(params);
        // Index 0 is taken as the member just added, which holds when the account has no earlier
        // members.
        PatientInfo patient = patients().get(0);
        Intent intent = new Intent(context, PatientInfoUpdateNameActivity.class).putExtra("KEY_PATIENT_INFO", patient);
        PatientInfoUpdateNameActivity screen = Robolectric.buildActivity(PatientInfoUpdateNameActivity.class, intent).setup().get();
        // The account holder's name is read before the update so that the final assertion can show
        // the session user was left alone.
        String accountHolder = UserSession.loadUser(User.class).getName();
        type(screen, R.id.edit_real_name, "新名字");
        click(screen, R.id.tv_commit);

        TestSession.await(screen::isFinishing);
        // Callers can tell a completed rename by this result code.
        assertEquals(PatientInfoUpdateNameActivity.RESULT_CODE_UPDATED, shadowOf(screen).getResultCode());
        assertEquals("新名字", patients().get(0).getName());
        // The rename must keep the other fields on the server, checked here through the card type.
        assertEquals(patient.getCard_type(), patients().get(0).getCard_type());
        // a family member's new name is not the account's
        assertEquals(accountHolder, UserSession.loadUser(User.class).getName());
    }

    /**
     * Adds a member through the API and blocks until the server confirms. An error leaves the flag
     * false, so the wait times out.
     */
    private static void add(RequestAddPatientParams params) throws InterruptedException {
        boolean[] added = new boolean[1];
        PatientApi.addPatient(params, new HttpCallback<HttpResultNew<Object>>(false) {
            @Override
            public void onSuccess(HttpResultNew<Object> result) {
                added[0] = true;
            }
        });
        TestSession.await(() -> added[0]);
    }
}
