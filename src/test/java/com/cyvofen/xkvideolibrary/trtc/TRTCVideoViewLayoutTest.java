/*
 * Checks that a leave from a user who has no window leaves the current windows as they are.
 */
package com.cyvofen.xkvideolibrary.trtc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TRTCVideoViewLayoutTest {

    @Test
    public void aMemberWithoutAWindowLeavesTheWindowsAsTheyAre() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TRTCVideoViewLayout layout = new TRTCVideoViewLayout(activity);
        layout.setUserId("patient1");
        // The own user id is set before initLayout.
        layout.initLayout(activity);
        layout.onMemberEnter("doctor1");

        // doctor2 never entered, so doctor1 stays in window 0.
        layout.onMemberLeave("doctor2");
        assertEquals("doctor1", layout.getVideoViewAt(0).getUserId());
    }
}
