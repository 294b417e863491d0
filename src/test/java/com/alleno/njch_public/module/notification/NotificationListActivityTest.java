/*
 * Drives the notice list screen under Robolectric and follows a tap into the notice detail. The
 * list's RecyclerView is laid out so that its rows get view holders, and its adapter count is
 * checked. The first notice row is clicked, and the intent this records is used to build the
 * detail activity, which must come up with a populated tab layout.
 */
package com.alleno.njch_public.module.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.notification.activity.NotificationDetailActivity;
import com.alleno.njch_public.module.notification.activity.NotificationListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The notice list shows its rows under a divider header, and a tapped row opens the meeting
 * notice's detail with its decision tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListActivityTest {

    @Test
    public void rowOpensDetail() {
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        // Without a measure and layout pass the RecyclerView creates no row views, so
        // findViewHolderForAdapterPosition below would find nothing to click. The fixed 480 by
        // 1600 bounds give the list room for its first rows.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        // the divider header, then the ten rows
        assertEquals(11, rv.getAdapter().getItemCount());

        // Adapter position 0 is the divider header, so position 1 is the first notice row.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Robolectric does not launch the started activity; it records the intent, which is handed
        // to a freshly built detail activity.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), detail.getComponent().getClassName());
        NotificationDetailActivity page = Robolectric.buildActivity(NotificationDetailActivity.class, detail).setup().get();
        ViewGroup tabs = page.findViewById(R.id.tl_notification_detail);
        assertTrue(tabs.getChildCount() > 0);
    }
}
