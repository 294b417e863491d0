/*
 * Exercises the triage screens against a local HospitalServer that is started and logged into
 * before each test and stopped after it. The body-map test taps points given in the map's own
 * coordinates. It follows the started intents from TriageActivity to SymptomActivity to
 * SymptomDetailActivity, reading each list screen's rows by reflection and waiting for the
 * server's replies to fill them. The second test follows the title-bar button through its
 * confirmation dialog to NoteBeforeChatActivity.
 */
package com.alleno.njch_public.module.triage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.module.triage.activity.SymptomActivity;
import com.alleno.njch_public.module.triage.activity.SymptomDetailActivity;
import com.alleno.njch_public.module.triage.activity.TriageActivity;
import com.alleno.njch_public.module.triage.model.SymptomBean;
import com.alleno.njch_public.module.triage.model.SymptomDetailBean;
import com.alleno.njch_public.module.tools.activity.NoteBeforeChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.HospitalServer;

/**
 * Triage: a touch on the body map samples the region's colour, the region's symptoms are listed
 * from smart/symptoms, and a symptom lists its diseases from smart/diseases.
 */
@RunWith(RobolectricTestRunner.class)
public class TriageActivityTest {
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = TestSession.start(context);
        TestSession.login(context, server, "13900000142");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the body map at a point given in the 120 x 240 map's pixels. */
    private static void tap(TriageActivity activity, float mapX, float mapY) {
        ImageView person = activity.findViewById(R.id.person);
        View background = activity.findViewById(R.id.background);
        // Scales map pixels to the view's real size. On a 240 x 480 view, for example, the map
        // point (35, 52) becomes (70, 104).
        float x = mapX * person.getWidth() / 120f;
        float y = mapY * person.getHeight() / 240f;
        long now = SystemClock.uptimeMillis();
        // The touches are sent to the background view rather than to the person image. A down and
        // an up at the same point count as one tap.
        background.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        background.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void chestListsItsSymptomsAndASymptomItsDiseases() throws Exception {
        TriageActivity triage = Robolectric.buildActivity(TriageActivity.class).setup().get();
        ImageView background = triage.findViewById(R.id.background);
        // Taps are sent only once the background holds a bitmap, which the sampling needs to have
        // pixels to read.
        TestSession.await(() -> background.getDrawable() instanceof BitmapDrawable);

        // the head only opens the head panel; the chest opens the symptom list
        tap(triage, 45, 5);
        assertEquals(View.VISIBLE, triage.findViewById(R.id.ll_head).getVisibility());
        assertNull(shadowOf(triage).getNextStartedActivity());
        // The chest point, which has to start the symptom list with the part name as an extra.
        tap(triage, 35, 52);
        Intent symptoms = shadowOf(triage).getNextStartedActivity();
        assertEquals(SymptomActivity.class.getName(), symptoms.getComponent().getClassName());
        assertEquals("胸部", symptoms.getStringExtra("extra_part"));

        SymptomActivity list = Robolectric.buildActivity(SymptomActivity.class, symptoms).setup().get();
        // rows is the activity's own list object, not a copy, so it fills in place as the reply
        // arrives and await can watch it. This holds only while the activity keeps the same list
        // instance.
        List<SymptomBean> rows = (List<SymptomBean>) readItems(list);
        TestSession.await(() -> !rows.isEmpty());
        assertEquals("咳嗽", rows.get(0).getSymptom_name());

        // Called directly with a null view, so the position alone selects the first row.
        list.onItemClick(null, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        SymptomDetailActivity diseases = Robolectric.buildActivity(SymptomDetailActivity.class, detail).setup().get();
        List<SymptomDetailBean> diseaseRows = (List<SymptomDetailBean>) readItems(diseases);
        TestSession.await(() -> !diseaseRows.isEmpty());
        assertEquals("胸部", diseaseRows.get(0).getPart());
    }

    private static Object readItems(Object listActivity) throws Exception {
        // getDeclaredField finds only fields declared in that exact class, so this read depends on
        // items staying a field of BaseListTitleActivity under that name.
        java.lang.reflect.Field items = com.alleno.njch_public.common.old_base.BaseListTitleActivity.class.getDeclaredField("items");
        // The field is not public, so access has to be opened before get can read it.
        items.setAccessible(true);
        return items.get(listActivity);
    }

    /** 人工咨询 in the title bar: the waiting line's length is asked, and 是 goes on to the note before the chat. */
    @Test
    public void manualConsultGoesOnToTheNote() throws Exception {
        TriageActivity triage = Robolectric.buildActivity(TriageActivity.class).setup().get();
        TextView manual = triage.findViewById(R.id.tv_right);
        assertEquals("人工咨询", manual.getText().toString());
        manual.performClick();
        // the question's own dialog (not the loading one) carries the message view
        TestSession.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.alleno.txutils.R.id.tv_message) != null);

        // Taken after the wait, so this is the question dialog rather than the loading one.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(com.alleno.txutils.R.id.tv_message);
        // Only the opening of the message is checked, because the count that follows comes from
        // the server.
        assertTrue(message.getText().toString().startsWith("当前还有"));
        // Pressing the positive button has to both close the triage screen and start the note
        // screen.
        dialog.findViewById(com.alleno.txutils.R.id.tv_positive).performClick();

        assertTrue(triage.isFinishing());
        assertEquals(NoteBeforeChatActivity.class.getName(), shadowOf(triage).getNextStartedActivity().getComponent().getClassName());
    }
}
