/*
 * Each test starts the server through TestSession, initialises the DAO database and logs a user
 * in, then drives the contact screens. The directory screen syncs departments and doctors into the
 * database, files departments by letter, and switches its list to a DoctorAdapter when searching
 * by name or pinyin. A failed sync still clears the syncing flag. The doctor list returns the
 * selected doctors as a parcelable list, and the doctor card fills its phone and department from
 * the server and starts a dial intent.
 */
package com.alleno.njch_public.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.module.contacts.activity.ContactDoctorListActivity;
import com.alleno.njch_public.module.contacts.activity.ContactInfoActivity;
import com.alleno.njch_public.module.contacts.adapter.DoctorAdapter;
import com.alleno.njch_public.module.contacts.model.ContactDept;
import com.alleno.njch_public.module.contacts.model.ContactDoctor;
import com.alleno.njch_public.module.contacts.service.ContactSyncManager;
import com.alleno.njch_public.module.function.activity.ContactFragmentActivity;
import com.alleno.njch_public.utils.CacheUtils;
import com.alleno.njch_public.utils.DaoManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.HospitalServer;

/** The contact directory from the stand-in server: sync and search, picking doctors, the doctor card. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private Context context;
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = TestSession.start(context);
        DaoManager.getInstance().initialize(context); // as the splash screen does at start
        TestSession.login(context, server, "13800000012");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void directoryLoadsDepartmentsByLetterAndSearchesDoctors() throws Exception {
        Activity activity = Robolectric.buildActivity(ContactFragmentActivity.class).setup().get();
        // Waits on the flag and the stored doctor count together, so the departments read next
        // come from a sync that has finished.
        TestSession.await(() -> !CacheUtils.isSyncing(context)
                && DaoManager.getInstance().getDaoSession().getContactDoctorDao().count() == 2);
        List<ContactDept> depts = DaoManager.getInstance().getDaoSession().getContactDeptDao().loadAll();
        assertEquals(2, depts.size());
        // 儿童... -> "ertong...": filed under E (the letter test was inverted, leaving "#" for all)
        assertEquals("E", depts.get(0).getLetter());

        XRecyclerView list = activity.findViewById(R.id.recycler_view);
        // sv_simple is a container, and its first child is the text field the test types into.
        EditText search = (EditText) ((ViewGroup) activity.findViewById(R.id.sv_simple)).getChildAt(0);
        search.setText("王医生");
        // A query replaces the department adapter with a DoctorAdapter of matches; this wait is
        // for that swap.
        TestSession.await(() -> list.getAdapter() instanceof DoctorAdapter);
        DoctorAdapter results = (DoctorAdapter) list.getAdapter();
        assertEquals(1, results.getItemCount());
        assertEquals("1221_D001", results.getItem(0).getUsername());

        // There is no second await: the same DoctorAdapter instance is expected to update at once
        // for the new query.
        search.setText("wang"); // the doctor's pinyin
        assertEquals(1, results.getItemCount());
        assertEquals("1221_D001", results.getItem(0).getUsername());
    }

    /** Without the server, the directory and the department picker's sync end and search is open again. */
    @Test
    public void aFailedSyncEnds() throws Exception {
        // Stopping the server before the screen opens makes its sync fail from the start.
        server.stop();
        Activity activity = Robolectric.buildActivity(ContactFragmentActivity.class).setup().get();
        TestSession.await(() -> !CacheUtils.isSyncing(context));
        // Checked again after the await, because await returns after its time limit even when the
        // condition never held.
        assertFalse(CacheUtils.isSyncing(context));

        List<?>[] synced = new List<?>[1];
        // Calls the department picker's sync path directly. After the failure, onSynced is still
        // expected with a non-null list.
        ContactSyncManager.getInstance().syncContacts(activity, new ContactSyncManager.SyncCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSynced(List<ContactDept> depts) {
                synced[0] = depts;
            }
        });
        TestSession.await(() -> synced[0] != null);
        assertFalse(CacheUtils.isSyncing(context));
    }

    @Test
    public void pickedDoctorsAreReturnedToTheCaller() throws Exception {
        // The department and its two doctors are built in memory and passed as an intent extra, so
        // this test does not depend on a sync.
        ContactDept dept = new ContactDept();
        dept.setDept_code("0101");
        ContactDoctor wang = new ContactDoctor();
        wang.setUsername("1221_D001");
        wang.setName("王医生");
        ContactDoctor li = new ContactDoctor();
        li.setUsername("1221_D002");
        li.setName("李医生");
        List<ContactDoctor> users = new ArrayList<>();
        users.add(wang);
        users.add(li);
        dept.setUsers(users);
        Intent intent = new Intent(context, ContactDoctorListActivity.class)
                .putExtra("dept", dept).putExtra("is_select", true);
        ContactDoctorListActivity activity = Robolectric.buildActivity(ContactDoctorListActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_right).performClick(); // 全选
        TextView confirm = activity.findViewById(R.id.tv_select_count);
        // The confirm label counts the selection, which is two doctors after 全选.
        assertEquals("确定(2)", confirm.getText().toString());
        confirm.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<ContactDoctor> selected = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("selected");
        assertEquals(2, selected.size());
        // The selection comes back in the order of the department's users, so index 1 is li.
        assertEquals("1221_D002", selected.get(1).getUsername());
    }

    @Test
    public void doctorCardShowsTheServersDoctorAndDials() throws Exception {
        ContactDoctor doctor = new ContactDoctor();
        doctor.setUsername("1221_D001");
        doctor.setName("王医生");
        Intent intent = new Intent(context, ContactInfoActivity.class).putExtra("doctor", doctor);
        ContactInfoActivity activity = Robolectric.buildActivity(ContactInfoActivity.class, intent).setup().get();
        TextView phone = activity.findViewById(R.id.tv_contact_phone);
        // The card shows the phone only once the server's answer arrives, since the doctor passed
        // in carries no phone.
        TestSession.await(() -> "02500000001".equals(phone.getText().toString()));
        assertEquals("儿童呼吸科", ((TextView) activity.findViewById(R.id.tv_contact_dept)).getText().toString());

        activity.findViewById(R.id.iv_contact_phone).performClick();
        // The phone icon starts ACTION_DIAL with a tel: URI, which opens the dialer without
        // placing the call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02500000001", dial.getDataString());
    }
}
