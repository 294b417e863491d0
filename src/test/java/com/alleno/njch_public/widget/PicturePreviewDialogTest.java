/*
 * Tests PicturePreviewDialog.showImages, which should start the picture selector's transparent
 * activity for a two-picture list opened at index 1, and start nothing for an empty list.
 * Robolectric records started activities in a queue instead of running them, and the test pops
 * that queue in order.
 */
package com.alleno.njch_public.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Tapping a picture opens the picture viewer on it, with the others to swipe to. */
@RunWith(RobolectricTestRunner.class)
public class PicturePreviewDialogTest {

    @Test
    public void opensTheViewerAtTheTappedPicture() {
        // Gives the utility library the application context before any dialog code uses it.
        Utils.init(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the viewer ignores a second open within 0.8 s of the clock's start
        PicturePreviewDialog.showImages(activity, Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png"), 1);

        // getNextStartedActivity also removes the intent from the queue, so the null check below
        // sees only what the empty-list call started.
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(viewer);
        assertEquals("com.luck.picture.lib.basic.PictureSelectorTransparentActivity", viewer.getComponent().getClassName());
        // An empty list with index 0 must leave the queue empty.
        PicturePreviewDialog.showImages(activity, java.util.Collections.emptyList(), 0);
        assertNull("nothing to show opens nothing", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
