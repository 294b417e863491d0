/*
 * Builds a plain activity under Robolectric and checks that resources reach the code. A vertical
 * DividerItemDecoration gets a positive bottom offset through the activity's theme. Resource ids
 * keep fixed numbers, and the app's R class and the xksocket library's R class resolve app_name to
 * the same text.
 */
package com.alleno.njch_public;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.txutils.activity.recyclerview.DividerItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The resource pipeline: aapt's APK, the app theme from the manifest, and the ids the code writes as numbers. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void themeGivesTheDividerAndPinnedIdsResolve() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        Rect offsets = new Rect();
        new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL).getItemOffsets(offsets, 0, list);
        assertTrue("android:listDivider from the theme has a height", offsets.bottom > 0);

        // Pins the number assigned to app_name, because code that writes ids as numbers relies on
        // this assignment staying fixed.
        assertEquals(2131820919, R.string.app_name);
        assertEquals(activity.getString(R.string.app_name), activity.getString(com.cyvofen.xksocket.R.string.app_name));
        // A numeric id resolved back to its entry name, which shows that the number still points
        // at the intended view id.
        assertEquals("tv_commit", activity.getResources().getResourceEntryName(2131298429));
    }
}
