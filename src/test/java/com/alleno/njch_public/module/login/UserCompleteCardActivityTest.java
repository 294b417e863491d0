/*
 * Tests UserCompleteCardActivity with the click and type helpers from LoginActivityTest and a
 * HospitalServer started for each test. The first test completes a logged-in user's profile so a
 * default patient exists, adds a card through the type picker and the number field, then reads the
 * cards back through PatientApi to check what was saved. The second test opens the
 * forgotten-card-number path, which looks up the hospital's record and shows a dialog asking for
 * that record's phone.
 */
package com.alleno.njch_public.module.login;

import static com.alleno.njch_public.module.login.LoginActivityTest.click;
import static com.alleno.njch_public.module.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.api.PatientApi;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.widget.ImmediateCallDialog;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.MedicalCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.HospitalServer;

/** Adding a medical card to the default patient. */
@RunWith(RobolectricTestRunner.class)
public class UserCompleteCardActivityTest {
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

    @Test
    public void anAddedCardIsSavedForTheDefaultPatient() throws Exception {
        TestSession.login(context, server, "13900000041");
        // Completing the profile gives this user the default patient the card is added to.
        LoginActivityTest.completeProfile();
        // These extras open the screen to add a card for the existing default patient instead of a
        // new patient.
        Intent intent = new Intent(context, UserCompleteCardActivity.class)
                .putExtra(UserCompleteCardActivity.KEY_EDIT_MEDICAL_CARD, true)
                .putExtra(UserCompleteCardActivity.IS_NEW_ADD_PATIENT, false);
        UserCompleteCardActivity card = Robolectric.buildActivity(UserCompleteCardActivity.class, intent).setup().get();
        click(card, R.id.ll_pick_card);
        // Picks the first card type in the list; the saved card's type, checked below, is
        // "citizen_card".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        type(card, R.id.edit_jzk, "3201001234");
        click(card, R.id.tv_commit);

        // The screen closes itself once the server has saved the card.
        TestSession.await(card::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // A one-element array of a generic type is an unchecked creation; it only carries the
        // callback's result to the test thread.
        List<MedicalCard>[] cards = new List[1];
        PatientApi.getMedicalCards(new HttpCallback<HttpResultNew<List<MedicalCard>>>(false) {
            @Override
            public void onSuccess(HttpResultNew<List<MedicalCard>> result) {
                cards[0] = result.getData();
            }
        });
        TestSession.await(() -> cards[0] != null);
        // Exactly one card, since this user had none before this test.
        assertEquals(1, cards[0].size());
        assertEquals("3201001234", cards[0].get(0).getCard_no());
        assertEquals("citizen_card", cards[0].get(0).getCard_type());
    }

    /** 忘记卡号: the hospital's record of the patient gives the tail of its phone, which the dialog asks for in full. */
    @Test
    public void forgottenCardNumberAsksForTheHospitalsPhone() throws Exception {
        TestSession.login(context, server, "13900000042");
        // Name, ID card and card type come as extras here instead of from a completed profile.
        Intent intent = new Intent(context, UserCompleteCardActivity.class)
                .putExtra(UserCompleteCardActivity.KEY_EDIT_MEDICAL_CARD, true)
                .putExtra("id_card", "320100201801010016").putExtra("name", "张小明").putExtra("card_type", "citizen_card");
        UserCompleteCardActivity card = Robolectric.buildActivity(UserCompleteCardActivity.class, intent).setup().get();
        click(card, R.id.ll_code);
        // The dialog appears only after the lookup answers, so the test waits for it.
        TestSession.await(() -> ShadowDialog.getLatestDialog() instanceof ImmediateCallDialog);

        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_dialog_content);
        // The phone tail in the message comes from the server's record of the patient.
        assertEquals("请完善尾号为0001的手机号", content.getText().toString());
    }
}
