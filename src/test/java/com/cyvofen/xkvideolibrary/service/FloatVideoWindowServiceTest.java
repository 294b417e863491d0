/*
 * Checks that shrinking a running call starts FloatVideoWindowService, that the service adds a
 * floating window with call info and an mm:ss timer, and that tapping the window leads back to the
 * call screen. Robolectric only records started services and activities, so the service is built
 * by hand from the recorded intent.
 */
package com.cyvofen.xkvideolibrary.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvofen.xkvideolibrary.R;
import com.cyvofen.xkvideolibrary.trtc.TRTCMainActivity;
import com.cyvofen.xkvideolibrary.trtc.TRTCMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatVideoWindowServiceTest {

    @Test
    public void shrinkingACallShowsTheFloatingWindowWhichLeadsBack() {
        // The overlay permission is granted before the float button is clicked.
        ShadowSettings.setCanDrawOverlays(true);
        // Its own room id, distinct from those of the other call tests.
        TRTCMainActivity call = TRTCMainActivityTest.startCall(2001);

        call.findViewById(R.id.tv_float).performClick();
        Intent serviceIntent = shadowOf(call).getNextStartedService();
        assertEquals(FloatVideoWindowService.class.getName(), serviceIntent.getComponent().getClassName());
        ServiceController<FloatVideoWindowService> service = Robolectric.buildService(FloatVideoWindowService.class, serviceIntent).create();
        // Lets the work the service posts to the main looper run, including adding its window.
        shadowOf(Looper.getMainLooper()).idle();

        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        // The floating window is taken to be the last view added through WindowManager.
        View floating = windows.get(windows.size() - 1);
        assertEquals(View.VISIBLE, floating.findViewById(R.id.ll_call_info).getVisibility());
        // Two digits, a colon, two digits, such as 00:05.
        assertTrue(((TextView) floating.findViewById(R.id.tv_time)).getText().toString().matches("\\d\\d:\\d\\d"));

        floating.findViewById(R.id.fl_root).performClick();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TRTCMainActivity.class.getName(), back.getComponent().getClassName());
        // The service and the room are closed so that the call state does not carry into other
        // tests.
        service.destroy();
        call.closeRoom();
    }
}
