/*
 * Checks the screens that show one inpatient's records, each test running against a HospitalServer
 * started fresh and logged in for one account. Most tests build the patient detail screen, wait
 * for the patient's name to appear, click a menu row by its label and rebuild whatever activity
 * the click started from the recorded intent. The static helpers find, await and clickRow search
 * the window's view tree for a visible TextView with exact text and climb to its RecyclerView row.
 * Because data arrives asynchronously, every check waits through TestSession.await before
 * asserting.
 */
package com.alleno.njch_public.module.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.module.case_history.activity.CaseListActivity;
import com.alleno.njch_public.module.case_history.activity.MedicalRecordsActivity;
import com.alleno.njch_public.module.doctor_advice.activity.DoctorAdviceActivity;
import com.alleno.njch_public.module.examine_check.activity.ReportQueryActivity;
import com.alleno.njch_public.module.operation_narcosis.activity.OperationActivity;
import com.alleno.njch_public.module.patient.activity.CommonPdfActivity;
import com.alleno.njch_public.module.patient.activity.DeptPatientListAcitvity;
import com.alleno.njch_public.module.patient.activity.PatientDetailActivity;
import com.alleno.njch_public.module.patient.activity.SearchPatientActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.HospitalServer;

/** An inpatient's records, reached from the patient's detail: home page, progress notes (PDF), orders, operations. */
@RunWith(RobolectricTestRunner.class)
public class PatientRecordsTest {
    /**
     * Set in setUp before each test; the server is stopped in tearDown so that no test sees
     * another's server.
     */
    private Context context;
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = TestSession.start(context);
        // Every request in these tests carries this account's session, so login must happen after
        // the server starts and before any screen is built.
        TestSession.login(context, server, "13900000102");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The TextView under root showing exactly this text, or null. */
    static TextView find(View root, String text) {
        // The match is exact and whole-text, and it also requires isShown, so text that is laid
        // out but hidden, or inside an invisible parent, is never matched. The search is
        // depth-first and returns the first match in child order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Polls through TestSession.await until the text shows anywhere in the window, then searches
     * once more so the failure message names the missing text. A timeout therefore ends in an
     * assertNotNull failure rather than a null result.
     */
    static TextView await(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        TestSession.await(() -> find(root, text) != null);
        TextView found = find(root, text);
        assertNotNull("shows " + text, found);
        return found;
    }

    /** Clicks the list row that shows this text. */
    static void clickRow(Activity activity, String text) throws InterruptedException {
        // The matched TextView usually sits several levels deep inside the row. The loop climbs
        // parents until the next one is a RecyclerView, so the click lands on the row view that
        // carries the click listener. If the text is not inside a RecyclerView, the loop ends in a
        // ClassCastException once it passes the root.
        View row = await(activity, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // Runs the main-looper tasks posted by the click, for example the startActivity, before
        // the caller reads the started intent.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the detail screen for the stay "ZY0001", waits until the patient's name shows so that
     * its menu rows are loaded, taps the row with the given title and returns the intent that the
     * tap started.
     */
    private Intent openEntry(String title) throws InterruptedException {
        Intent intent = new Intent(context, PatientDetailActivity.class).putExtra("in_hospital_sn", "ZY0001");
        PatientDetailActivity detail = Robolectric.buildActivity(PatientDetailActivity.class, intent).setup().get();
        await(detail, "张小明");
        clickRow(detail, title);
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void theHomePageOfTheStayIsShown() throws Exception {
        // The home page opens directly from the detail menu, and the test checks the activity
        // class of the recorded intent before building it.
        Intent intent = openEntry("病案首页");
        assertEquals(MedicalRecordsActivity.class.getName(), intent.getComponent().getClassName());
        MedicalRecordsActivity records = Robolectric.buildActivity(MedicalRecordsActivity.class, intent).setup().get();
        TextView name = records.findViewById(R.id.tv_medical_name);
        // The name is filled in after a server round trip, so the test waits for the text itself
        // rather than asserting straight after setup.
        TestSession.await(() -> "张小明".equals(name.getText().toString()));
        assertEquals("张小明", name.getText().toString());
        assertEquals("男", ((TextView) records.findViewById(R.id.tv_medical_gender)).getText().toString());
    }

    @Test
    public void aProgressNoteOpensAsPdf() throws Exception {
        Intent intent = openEntry("病程记录");
        // The detail passes the stay number to the notes list in the extra "key1", and the notes
        // list reads it from there.
        assertEquals("ZY0001", intent.getStringExtra("key1"));
        CaseListActivity list = Robolectric.buildActivity(CaseListActivity.class, intent).setup().get();
        clickRow(list, "首次病程记录");
        Intent pdfIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(CommonPdfActivity.class.getName(), pdfIntent.getComponent().getClassName());
        CommonPdfActivity pdf = Robolectric.buildActivity(CommonPdfActivity.class, pdfIntent).setup().get();
        // The error view going GONE is the signal that the PDF loaded. The await keeps asserting
        // until the download has had time to finish.
        TestSession.await(() -> pdf.findViewById(R.id.tv_error).getVisibility() == View.GONE);
        assertEquals(View.GONE, pdf.findViewById(R.id.tv_error).getVisibility());
    }

    @Test
    public void aStayWithoutProgressNotesShowsNoData() throws Exception {
        // Builds the notes list directly with a stay number the server has no notes for, without
        // going through the detail screen, and expects the empty-state text.
        Intent intent = new Intent(context, CaseListActivity.class).putExtra("key1", "ZY0002");
        CaseListActivity list = Robolectric.buildActivity(CaseListActivity.class, intent).setup().get();
        await(list, "暂无数据");
    }

    @Test
    public void theLongTermOrdersAreListed() throws Exception {
        Intent intent = openEntry("医嘱");
        DoctorAdviceActivity advice = Robolectric.buildActivity(DoctorAdviceActivity.class, intent).setup().get();
        await(advice, "阿莫西林颗粒");
    }

    @Test
    public void anExaminationReportOpensAsPdfAndAnUnknownOneIsRefused() throws Exception {
        // One screen is used twice: first with an unknown serial number, which must only set the
        // error text, and then with a known one, which must start the PDF viewer.
        ReportQueryActivity query = Robolectric.buildActivity(ReportQueryActivity.class).setup().get();
        ((TextView) query.findViewById(R.id.et_serial_num)).setText("BL0001");
        query.findViewById(R.id.tv_examine_report).performClick();
        TextView error = query.findViewById(R.id.tv_error);
        // Waits for any error text at all and then compares it exactly, so a different message
        // fails instead of timing out.
        TestSession.await(() -> error.getText().length() > 0);
        assertEquals("报告不存在", error.getText().toString());

        ((TextView) query.findViewById(R.id.et_serial_num)).setText("JY0001");
        query.findViewById(R.id.tv_examine_report).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so the getNextStartedActivity on
        // the next line can still take it.
        TestSession.await(() -> shadowOf(query).peekNextStartedActivity() != null);
        Intent pdfIntent = shadowOf(query).getNextStartedActivity();
        assertEquals(CommonPdfActivity.class.getName(), pdfIntent.getComponent().getClassName());
        CommonPdfActivity pdf = Robolectric.buildActivity(CommonPdfActivity.class, pdfIntent).setup().get();
        assertEquals(View.GONE, pdf.findViewById(R.id.tv_error).getVisibility());
    }

    @Test
    public void theOperationScreenHasItsTwoTabs() throws Exception {
        Intent intent = openEntry("手术安排");
        OperationActivity operations = Robolectric.buildActivity(OperationActivity.class, intent).setup().get();
        // The text is a tab label, so finding it shows that the operation screen built its tabs.
        await(operations, "麻醉安排");
    }

    @Test
    public void aDepartmentListsItsInpatientsWithTheirAdmitDate() throws Exception {
        // The department code selects which inpatients the server returns, and the title extra is
        // only the screen's heading.
        Intent intent = new Intent(context, DeptPatientListAcitvity.class).putExtra("dept_code", "0101").putExtra("title", "儿童呼吸科");
        DeptPatientListAcitvity list = Robolectric.buildActivity(DeptPatientListAcitvity.class, intent).setup().get();
        // The admit date and the stay length in days are shown together as one string, so the
        // match covers both.
        await(list, "2026-12-08 (8天)");
    }

    /** The screen asks for the keyboard from a Timer thread 300 ms after it opens; views are touched on the main thread only. */
    @Test
    public void theSearchScreenRaisesTheKeyboardOnItsField() throws Exception {
        // A one-element array lets the handler lambda record the thread, since a lambda cannot
        // assign a local variable.
        Thread[] shownOn = new Thread[1];
        shadowOf(context.getSystemService(InputMethodManager.class)).setSoftInputVisibilityHandler(visible -> shownOn[0] = Thread.currentThread());
        SearchPatientActivity search = Robolectric.buildActivity(SearchPatientActivity.class).setup().get();
        TestSession.await(() -> shownOn[0] != null);
        // The keyboard request must reach the input method manager on the main looper's thread
        // even though a timer thread triggers it.
        assertEquals(Looper.getMainLooper().getThread(), shownOn[0]);
        assertTrue(search.findViewById(R.id.tv_search_in_hospital_no).hasFocus());
    }
}
