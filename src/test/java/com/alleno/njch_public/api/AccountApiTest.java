/*
 * Runs AccountApi calls against a HospitalServer that TestSession starts before each test and that
 * is stopped after it. One test calls completeProfile before and after an SMS-code login and
 * expects both answers through onResult, first with code 20004 and then with 0. The other test
 * adds two patients for a logged-in user, then fetches the session for patient "2" and expects
 * that patient to become the default one.
 */
package com.alleno.njch_public.api;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.module.login.bean.CompleteInfoParams;
import com.alleno.njch_public.module.patient.model.RequestAddPatientParams;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.HospitalServer;

/** The account calls the screens rest on: a refused profile form still hands its code on, and a patient's session replaces the stored one. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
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

    /**
     * Runs the main looper until the callback stores the envelope, then returns it. onFailure
     * throws, so an answer routed there fails the test instead of letting await run out its time.
     */
    private HttpResultNew completeProfile() throws InterruptedException {
        HttpResultNew[] result = new HttpResultNew[1];
        AccountApi.completeProfile(activity, new CompleteInfoParams(), new AccountApi.ResultCallback() {
            @Override
            public void onResult(HttpResultNew answer) {
                result[0] = answer;
            }

            @Override
            public void onFailure(TxException e) {
                throw new AssertionError(e.getDetailMessage());
            }
        });
        TestSession.await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void profileAnswersComeToOnResultWhateverTheirCode() throws Exception {
        assertEquals("not logged in: the server's code, not a failure", 20004, completeProfile().getCode());
        TestSession.login(activity, server, "13900000003");
        // The same empty CompleteInfoParams is accepted once the user is logged in.
        assertEquals(0, completeProfile().getCode());
    }

    @Test
    public void fetchSessionMakesThePatientTheDefaultOne() throws Exception {
        TestSession.login(activity, server, "13900000004");
        // The patients are added one at a time, each awaited, so the second one, 张小红, is expected
        // to carry id 2.
        for (String name : new String[]{"张小明", "张小红"}) {
            RequestAddPatientParams patient = new RequestAddPatientParams();
            patient.setName(name);
            boolean[] added = new boolean[1];
            PatientApi.addPatient(patient, new HttpCallback<HttpResultNew<Object>>(false) {
                @Override
                public void onSuccess(HttpResultNew<Object> result) {
                    added[0] = true;
                }
            });
            TestSession.await(() -> added[0]);
        }

        // The await checks the id and not just non-null, so it ends only once the default patient
        // is the one asked for.
        LoginHelper.fetchSession(activity, "2", false);
        TestSession.await(() -> LoginHelper.getDefaultPatient() != null && LoginHelper.getDefaultPatient().getId() == 2);

        assertEquals("张小红", LoginHelper.getDefaultPatient().getName());
        // Both added patients are listed on the user that the fetched session stored.
        assertEquals(2, LoginHelper.getUser().getSys_user_patients().size());
    }
}
