/*
 * Robolectric tests of NoticeDialog that run the main looper's fake clock to walk the dialog
 * through its countdown. The first test checks that the countdown label gives way to the close
 * icon and that the icon dismisses the dialog. The second adds left and right buttons and checks
 * which clicks reach their listeners before and after the countdown. setUp clears both the stored
 * remote config and the in-memory copies of it, so each test sees the dialog with no remote
 * config.
 */
package com.alleno.njch_public.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alleno.njch_public.R;
import com.alleno.txutils.util.AppConfigManager;
import com.alleno.txutils.util.MmkvUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The closing notice can't be closed for 5 s; then its close icon shows and closes it. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {

    /**
     * Runs before each test, because this JVM may hold config saved by another test class.
     */
    @Before
    public void setUp() throws Exception {
        // no remote config here ("caring.app.enabled" unset): forget what earlier tests in this JVM saved and read
        MmkvUtils.remove(null, "app_cofig_info");
        // Nulling the two static caches matters as much as removing the stored value; otherwise a
        // config read earlier would still be served from memory.
        for (String cache : new String[]{"usedParams", "configParams"}) {
            // getDeclaredField finds the field whatever its access, and setAccessible lets set
            // write it; set(null, …) only works because both fields are static, and a renamed
            // field fails setup with NoSuchFieldException.
            Field field = AppConfigManager.class.getDeclaredField(cache);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void closesOnlyAfterItsCountdown() throws Exception {
        // setup() drives the activity through create, start and resume, so the dialog has a live
        // window to attach to.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NoticeDialog dialog = new NoticeDialog(activity);
        dialog.showNoticeWithCancelable(false);
        // Runs only tasks already due, without moving the clock, so anything posted at show time
        // has run before the first checks.
        ShadowLooper.idleMainLooper();
        TextView countdown = dialog.findViewById(R.id.tv_close);
        View close = dialog.findViewById(R.id.iv_close);

        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_one)).getText().toString().contains("停用"));
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals(View.GONE, close.getVisibility());
        // Moving the fake clock forward runs every delayed task that falls due in that span, so
        // the countdown ticks as if 2 s had passed.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("2s", countdown.getText().toString());

        // This brings the total to 6 s, past the 5 s countdown, so the label is hidden and the
        // close icon is shown.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.GONE, countdown.getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(dialog.isShowing());
    }

    /** Buttons set up on a new dialog show; the left one answers only after the countdown. */
    @Test
    public void itsButtonsAnswerTheirListeners() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> clicked = new ArrayList<>();
        NoticeDialog dialog = new NoticeDialog(activity)
                .setLeftButton(false, "稍后", (d, v) -> clicked.add("left"))
                .setRightButton("前往", (d, v) -> clicked.add("right"));
        // Nothing advances the clock before the clicks below, so they land while the countdown is
        // still running.
        dialog.showNoticeWithCancelable(false);
        TextView left = dialog.findViewById(R.id.tv_left_button);
        TextView right = dialog.findViewById(R.id.tv_right_button);

        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("前往", right.getText().toString());
        // The right button answers at once, but the left click at time 0 is dropped; after 6 s the
        // second left click counts, so the list holds one "right" then one "left".
        right.performClick();
        left.performClick();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        left.performClick();
        assertEquals(Arrays.asList("right", "left"), clicked);
    }
}
