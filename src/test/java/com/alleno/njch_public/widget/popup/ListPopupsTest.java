/*
 * Tests BottomListPopup and TopListPopup by taking the latest PopupWindow Robolectric has recorded
 * and clicking a row in its RecyclerView. The bottom sheet must show its title, dim the activity
 * to alpha 0.7 while open, return the tapped item's text, close and restore full alpha. The top
 * list must return the tapped position, hide the divider on its last row, and close.
 */
package com.alleno.njch_public.widget.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

/** The bottom action sheet and the top drop list show their items, hand the tapped one on and close. */
@RunWith(RobolectricTestRunner.class)
public class ListPopupsTest {

    /**
     * A list inside a popup gets no layout pass here, so it is measured and laid out by hand at
     * 1000×2000; without that no rows are bound and findViewHolderForAdapterPosition returns null.
     */
    private static View row(PopupWindow popup, int recyclerId, int position) {
        RecyclerView list = popup.getContentView().findViewById(recyclerId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void bottomListHandsOnTheTappedItemAndCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Gives the activity a content view for the popup to show over.
        activity.setContentView(new View(activity));
        BottomListPopup popup = new BottomListPopup(activity);
        popup.setText("头像");
        popup.setItems(new CharSequence[]{"拍照", "从相册选择"});
        CharSequence[] tapped = new CharSequence[1];
        popup.setItemClick((v, item) -> tapped[0] = item);
        popup.show();

        // The popup window is taken from Robolectric's record of shown popups, not from the popup
        // object.
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        assertEquals(0.7f, activity.getWindow().getAttributes().alpha, 0.001f);
        assertEquals("头像", ((TextView) window.getContentView().findViewById(R.id.tv_bottom_pop_title)).getText().toString());
        row(window, R.id.rv_bottom_list_pop, 1).performClick();
        // Runs the dismiss, which is checked below, before the assertions.
        ShadowLooper.idleMainLooper();

        assertEquals("从相册选择", tapped[0]);
        assertFalse(window.isShowing());
        // Closing restores the window's alpha from 0.7 back to 1.
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.001f);
    }

    @Test
    public void topListHandsOnThePositionAndCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        TopListPopup popup = new TopListPopup(activity);
        // The top list's items are the three search fields, and the last is at index 2.
        popup.setItems(new java.util.ArrayList<>(Arrays.asList("住院号", "病案号", "姓名")));
        int[] tapped = {-1};
        popup.setItemClick((v, position) -> tapped[0] = position);
        popup.show(anchor);

        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Index 2 is the last of three rows, the one that should have no divider.
        View last = row(window, R.id.rv_top_recyclerview, 2);
        assertEquals("姓名", ((TextView) last.findViewById(R.id.tv_item_list_top)).getText().toString());
        assertEquals("the last row has no divider", View.GONE, last.findViewById(R.id.top_pop_divider).getVisibility());
        last.performClick();
        ShadowLooper.idleMainLooper();

        // The top list hands on the tapped position, not its text.
        assertEquals(2, tapped[0]);
        assertFalse(window.isShowing());
    }
}
