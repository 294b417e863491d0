/*
 * Works on the greenDAO session from the DaoManager singleton, which is initialized with the
 * Robolectric application before each test. One test fills departments and doctors from a JSON
 * reply, then checks search, lookup, a query by department, the sort order of stored departments,
 * and that a doctor passed through a Parcel still equals the stored one. The other test stores a
 * group and key-value rows, initializes the manager again, and finds the rows still present.
 */
package com.alleno.njch_public.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.alleno.njch_public.greendao.ContactDoctorDao;
import com.alleno.njch_public.greendao.DaoSession;
import com.alleno.njch_public.module.contacts.model.ContactDept;
import com.alleno.njch_public.module.contacts.model.ContactDoctor;
import com.alleno.njch_public.module.local.LocalData;
import com.alleno.njch_public.module.message.model.Group;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The local database as the contact screens, the group list and the H5 bridge use it. */
@RunWith(RobolectricTestRunner.class)
public class DaoManagerTest {
    /**
     * Two departments, listed D2 first, holding one and two doctors. The usernames, names and
     * pinyin are set so that each search below matches a different set of doctors.
     */
    private static final String CONTACTS = "[{\"dept_code\":\"D2\",\"dept_name\":\"Surgery\",\"users\":["
            + "{\"username\":\"1001\",\"name\":\"Wang Fang\",\"pinyin\":\"wangfang\",\"dept_code\":\"D2\",\"phone\":\"\",\"is_hide\":1}]},"
            + "{\"dept_code\":\"D1\",\"dept_name\":\"Cardiology\",\"users\":["
            + "{\"username\":\"2002\",\"name\":\"Li Wei\",\"pinyin\":\"liwei\",\"dept_code\":\"D1\",\"doc_level\":\"Chief\"},"
            + "{\"username\":\"2003\",\"name\":\"Zhang Wang\",\"pinyin\":\"zhangwang\",\"dept_code\":\"D1\"}]}]";

    private DaoSession session;

    @Before
    public void setUp() {
        DaoManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        session = DaoManager.getInstance().getDaoSession();
    }

    @Test
    public void syncedContactsAreSearchedAndFound() {
        // what ContactFragment does with a user/list reply
        List<ContactDept> depts = new Gson().fromJson(CONTACTS, new TypeToken<List<ContactDept>>() {}.getType());
        // Only the second department, Cardiology, gets a pinyin. Surgery keeps none, which the
        // sort below must place last.
        depts.get(1).setPinyin("xinneike");
        session.getContactDeptDao().insertOrReplaceInTx(depts);
        for (ContactDept dept : depts) {
            // Doctors are inserted department by department from each department's users list.
            session.getContactDoctorDao().insertOrReplaceInTx(dept.getUsers());
        }
        // detachAll empties greenDAO's identity cache, so the lookups below read rows back from
        // the database instead of returning the objects just inserted.
        session.getContactDoctorDao().detachAll();

        // username and pinyin match from the start, the name anywhere
        assertEquals(List.of("2002", "2003"), usernames(DaoManager.getInstance().searchDoctors("200")));
        assertEquals(List.of("1001"), usernames(DaoManager.getInstance().searchDoctors("wangf")));
        assertEquals(List.of("1001", "2003"), usernames(DaoManager.getInstance().searchDoctors("Wang")));
        assertTrue(DaoManager.getInstance().searchDoctors("001").isEmpty());

        ContactDoctor doctor = DaoManager.getInstance().findDoctor("1001");
        // The doctor's dept_code is the key that loads its department.
        assertEquals("Surgery", session.getContactDeptDao().load(doctor.getDept_code()).getDept_name());
        assertEquals(1, doctor.getIs_hide());
        assertNull(DaoManager.getInstance().findDoctor("9999"));
        assertEquals(List.of("2002", "2003"), usernames(session.getContactDoctorDao().queryBuilder()
                .where(ContactDoctorDao.Properties.deptCode.eq("D1")).list()));
        // a 304 reply shows the stored departments, sorted by pinyin, none last
        List<ContactDept> stored = session.getContactDeptDao().loadAll();
        // Sorts with ContactDept's own compareTo.
        Collections.sort(stored);
        // Cardiology, which has a pinyin, comes before Surgery, which has none.
        assertEquals("Cardiology", stored.get(0).getDept_name());

        // a selection handed to another screen in an intent still matches the stored doctor
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(List.of(doctor));
        parcel.setDataPosition(0);
        // contains uses equals, so a doctor rebuilt from the Parcel must equal a freshly loaded
        // one.
        assertTrue(parcel.createTypedArrayList(ContactDoctor.CREATOR).contains(DaoManager.getInstance().findDoctor("1001")));
        parcel.recycle();
    }

    @Test
    public void groupsAndLocalDataOutliveTheSession() {
        Group group = new Gson().fromJson("{\"id\":\"g1\",\"name\":\"Ward round\",\"avatar\":\"\"}", Group.class);
        // Member names are stored as one JSON text string and read back unchanged.
        group.setMemberNames("[\"Li Wei\"]");
        session.getGroupDao().insertOrReplaceInTx(group);
        session.getLocalDataDao().insertOrReplace(new LocalData("theme", "dark"));
        // The second insert with the same key replaces the first, so light is the value read back.
        session.getLocalDataDao().insertOrReplace(new LocalData("theme", "light"));

        // Initializing again must keep the data already written rather than start an empty
        // database.
        DaoManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        session = DaoManager.getInstance().getSession();
        assertEquals("[\"Li Wei\"]", session.getGroupDao().load("g1").getMemberNames());
        assertEquals("light", session.getLocalDataDao().load("theme").getValue());
        session.getLocalDataDao().deleteByKey("theme");
        // theme was the table's only row, so deleting it leaves the table empty.
        assertTrue(session.getLocalDataDao().loadAll().isEmpty());
    }

    private static List<String> usernames(List<ContactDoctor> doctors) {
        List<String> names = new ArrayList<>();
        for (ContactDoctor doctor : doctors) {
            names.add(doctor.getUsername());
        }
        Collections.sort(names);
        return names;
    }
}
