/*
 * Checks that missing permissions are first explained in a one-button dialog whose positive button
 * leads on to the system request, and that already granted ones skip the dialog. A shared callback
 * records a grant in a field, which the second test reads.
 */
package com.alleno.txutils.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alleno.txutils.R;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Permissions the app lacks are explained, one line a reason, before they are asked for. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    /**
     * Starts false in each test, because JUnit creates a fresh instance per test method.
     */
    private boolean granted;

    private final PermissionUtils.SimpleCallback callback = new PermissionUtils.SimpleCallback() {
        @Override
        public void onGranted() {
            granted = true;
        }

        // Denial is not observed by either test.
        @Override
        public void onDenied() {
        }
    };

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        // Builds and resumes an activity, since the dialog is shown without being handed one.
        Robolectric.buildActivity(AppCompatActivity.class).setup();
    }

    @Test
    public void missingPermissionsAreExplainedBeforeTheRequest() {
        // None of the three is granted here, yet the expected message has two lines: both storage
        // permissions share the single read/write line.
        PermissionRequest.of(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).setCallback(callback).request();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("相机权限，为了聊天页面发送照片、视频和视频通话;\n读写权限，为了加载APP数据;",
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_negative).getVisibility());
        // The click closes the dialog, and the system request shows up as the start of the
        // library's UtilsTransActivity.
        dialog.findViewById(R.id.tv_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("the system request follows", "com.blankj.utilcode.util.UtilsTransActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void grantedPermissionsAreNotExplained() {
        // With camera granted up front, the callback fires at once and no dialog is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        PermissionRequest.of(Manifest.permission.CAMERA).setCallback(callback).request();

        assertTrue(granted);
        // Null only because Robolectric clears dialog records between tests, so the first test's
        // dialog does not count.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
