/*
 * Drives PermissionHelper and PermissionsActivity_j on bare Robolectric activities. The first test
 * sends a denial into the help dialog and follows its positive button to the app's details
 * settings page. It then grants the permission on the shadow application and feeds the settings
 * request code back through handleRequestResult, so the callback must see denied and then granted.
 * The second test checks that the permission page requests only the permissions not yet granted
 * and finishes once a denial comes back.
 */
package com.alleno.njch_public.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A missing permission is explained, the settings page is offered, and the state is read again on return. */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {
    /**
     * Used both as the permissions requested and as the array expected back from the page.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    @Test
    public void deniedPermissionIsExplainedThenCheckedAgainAfterTheSettingsPage() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onGranted() {
                answers.add("granted");
            }

            @Override
            public void onDenied() {
                answers.add("denied");
                // The help dialog is opened from the denial callback, so it exists only if
                // checkPermissions reported a denial.
                PermissionHelper.showHelpDialog(activity);
            }
        };

        // The camera permission has not been granted at this point, so the check reports a denial.
        PermissionHelper.getInstance().checkPermissions(activity, CAMERA, callback);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The settings page is started for a result, and its request code is used again below.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The package data URI makes the settings page open on this app's entry.
        assertEquals("package:" + activity.getPackageName(), settings.intent.getDataString());

        // Granting here makes the next check see the permission, as it would after the user
        // changed it on the settings page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Passing the settings request code back makes the helper check the permissions again and
        // report granted.
        PermissionHelper.getInstance().handleRequestResult(activity, settings.requestCode, CAMERA, callback);
        assertEquals("[denied, granted]", answers.toString());
    }

    @Test
    public void permissionPageAsksOnlyForWhatIsMissingAndClosesOnTheAnswer() {
        // RECORD_AUDIO is granted in advance, so only CAMERA is left to ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionsActivity_j.startActivityForResult(caller, 7, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;

        PermissionsActivity_j page = Robolectric.buildActivity(PermissionsActivity_j.class, started).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertArrayEquals(CAMERA, asked.requestedPermissions);
        // A single DENIED result, matching the one permission requested, is enough to close the
        // page.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(page.isFinishing());
    }
}
