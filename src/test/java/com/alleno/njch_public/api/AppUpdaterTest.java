/*
 * Checks the update flow end to end. AppUpdater.checkUpdate asks the server, a MaterialDialog
 * offers version 1.0.0, and clicking its positive button downloads the package and starts an
 * activity with the APK as typed data. Both waits run the main looper, first until the dialog
 * appears and then until the started intent appears.
 */
package com.alleno.njch_public.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.alleno.njch_public.TestSession;
import com.alleno.txutils.Views;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.HospitalServer;

/** A newer version on the server is offered; "更新" downloads its package and asks to install it. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
    private HospitalServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        server = TestSession.start(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void offersTheNewVersionDownloadsAndInstallsIt() throws Exception {
        AppUpdater.checkUpdate(activity, true);
        TestSession.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(Views.withText(offer.getWindow().getDecorView(), "检测到新版本 1.0.0"));
        ((MaterialDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent[] install = new Intent[1];
        // getNextStartedActivity removes the intent from Robolectric's queue, so the assignment
        // inside the condition keeps the intent that ended the wait.
        TestSession.await(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("the downloaded package is handed to the installer", install[0]);
        // The APK MIME type, which marks the data as a package for the system installer.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The name the download was saved under, taken from the last segment of the data URI.
        assertEquals("1221patient_1.apk", install[0].getData().getLastPathSegment());
    }
}
