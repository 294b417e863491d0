/*
 * Drives the settings screen under Robolectric against a local HospitalServer that setUp starts
 * and logs a user into and tearDown stops, so each test begins signed in. Each test builds
 * SettingActivity, clicks a row, then takes the started intent from the activity's shadow and
 * builds the next screen from it by hand, because Robolectric records a started activity but does
 * not launch it. Asynchronous steps are settled either by idling the main looper or by
 * TestSession.await waiting on a condition. The gesture-lock test also reads the stored pattern
 * back through MmkvUtils under the key lock.
 */
package com.alleno.njch_public.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.njch_public.module.personal.activity.PrivateActivity;
import com.alleno.njch_public.module.security_verify.LockActivity;
import com.alleno.njch_public.module.setting.activity.SettingActivity;
import com.alleno.txutils.activity.TxAboutUsActivity;
import com.alleno.txutils.util.AppUtils;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.util.MmkvUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.HospitalServer;

/** Settings: about, sharing, the privacy switch, logging out, and setting then checking the gesture lock. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Context context;
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // start must come before login, which takes the returned server; each test starts its own
        // server and tearDown stops it.
        server = TestSession.start(context);
        TestSession.login(context, server, "13800002222");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logoutClearsTheSessionAndReopensHome() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_logout).performClick();
        // Runs pending main-looper tasks so that anything the click posted has run before the
        // popup is looked up.
        ShadowLooper.idleMainLooper();

        // getLatestPopupWindow gives the most recently shown popup, which here has to be the
        // logout choice list for its RecyclerView to be found.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = popup.getContentView().findViewById(R.id.rv_bottom_list_pop);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt(0) would return null.
        items.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 600, 600);
        // Clicking the first row is what the assertions below treat as confirming the logout.
        items.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(setting.isFinishing());
        assertEquals("", UserSession.getInstance().getAccessToken(context));
        Intent home = shadowOf(setting).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Both rows must open the same about screen. getNextStartedActivity removes the intent it
        // returns from the queue, so the second pass sees only its own row's intent.
        for (int row : new int[]{R.id.ll_about, R.id.ll_setting_about_us}) {
            setting.findViewById(row).performClick();
            // Building the screen from the recorded intent carries any extras the settings row put
            // on it into TxAboutUsActivity.
            TxAboutUsActivity about = Robolectric.buildActivity(TxAboutUsActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
            assertEquals(setting.getString(R.string.app_name), ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
            assertEquals(AppUtils.getVersionName(), ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
            // Lets anything left over from this pass run before the next row is clicked.
            ShadowLooper.idleMainLooper();
        }
    }

    /** 分享给好友 -> 微信好友: the picture, fetched from the server, goes to WeChat's share screen through the app's file provider. */
    @Test
    public void shareToAFriendHandsWeChatTheImage() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_share).performClick();
        // The bottom sheet appears only after the click's posted work has run, so the looper is
        // idled before ShadowDialog is asked for it.
        ShadowLooper.idleMainLooper();
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnWeChat).performClick();

        // The image comes from the server in the background, so the test waits.
        // peekNextStartedActivity leaves the intent queued, and getNextStartedActivity then takes
        // it.
        TestSession.await(() -> shadowOf(setting).peekNextStartedActivity() != null);
        Intent share = shadowOf(setting).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", share.getComponent().getClassName());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // An authority from the app's FileProvider lets the receiving app read the file through a
        // content URI rather than a file path.
        assertEquals("com.alleno.njch_public.file.provider", uri.getAuthority());
    }

    @Test
    public void privacySwitchStaysOnWhenReopened() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_private).performClick();
        // The same intent is used again below to build a second PrivateActivity, as when the
        // screen is opened again.
        Intent open = shadowOf(setting).getNextStartedActivity();
        PrivateActivity privacy = Robolectric.buildActivity(PrivateActivity.class, open).setup().get();
        privacy.findViewById(R.id.ll_private).performClick();
        // The switch does not turn on at once after the tap, so the test waits until it reads
        // checked.
        TestSession.await(((SwitchCompat) privacy.findViewById(R.id.sc_phone))::isChecked);

        // A new activity instance carries no view state from the first one, so a checked switch
        // here has to come from state that PrivateActivity restores during setup.
        PrivateActivity reopened = Robolectric.buildActivity(PrivateActivity.class, open).setup().get();
        assertTrue(((SwitchCompat) reopened.findViewById(R.id.sc_phone)).isChecked());
    }

    /** Draws the pattern over the dots (row, column pairs) of a 300 px lock view. */
    private static void draw(View lock, int... dots) {
        // A fixed 300 x 300 size gives a 3 x 3 grid of 100 px cells, which the coordinates below
        // assume.
        lock.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        lock.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        // dots holds row, column pairs, so i steps by 2. The first pair is sent as the press and
        // the rest as moves.
        for (int i = 0; i < dots.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // x comes from the column and y from the row, each at a cell centre. For example, row
            // 1, column 2 gives (250, 150).
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, action, dots[i + 1] * 100 + 50, dots[i] * 100 + 50, 0));
        }
        // The up event ends the gesture, so the view can treat the pattern as finished.
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void setThenCheckTheGestureLock() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_lock_view).performClick();
        ShadowLooper.idleMainLooper();
        Intent set = shadowOf(setting).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), set.getComponent().getClassName());

        LockActivity setLock = Robolectric.buildActivity(LockActivity.class, set).setup().get();
        // The pattern is the whole top row, then the right-hand dot of the middle row. It is drawn
        // twice, identically, before tv_commit.
        draw(setLock.findViewById(R.id.pattern_lock_view), 0, 0, 0, 1, 0, 2, 1, 2);
        draw(setLock.findViewById(R.id.pattern_lock_view), 0, 0, 0, 1, 0, 2, 1, 2);
        setLock.findViewById(R.id.tv_commit).performClick();
        assertTrue(setLock.isFinishing());
        // The stored value is only checked as non-empty, because its format is decided inside
        // LockActivity.
        String saved = (String) MmkvUtils.get(context, "lock", "");
        assertFalse(saved.isEmpty());

        // checking: a wrong pattern keeps the lock up, the saved one opens it
        LockActivity check = Robolectric.buildActivity(LockActivity.class,
                new Intent(context, LockActivity.class).putExtra("is_setting", false)).setup().get();
        // The bottom row, then the centre dot: a pattern that differs from the saved one.
        draw(check.findViewById(R.id.pattern_lock_view), 2, 0, 2, 1, 2, 2, 1, 1);
        assertFalse(check.isFinishing());
        draw(check.findViewById(R.id.pattern_lock_view), 0, 0, 0, 1, 0, 2, 1, 2);
        assertTrue(check.isFinishing());
        // Checking a pattern must leave the stored value unchanged.
        assertEquals(saved, MmkvUtils.get(context, "lock", ""));
    }
}
