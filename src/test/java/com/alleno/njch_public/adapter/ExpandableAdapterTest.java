/*
 * Drives ExpandableAdapter inside an XRecyclerView that carries one extra header view. Positions
 * passed to expand and collapse are list positions, counting headers, while the click listener
 * receives indexes into the data list. A Group with two string sub-items sits at data index 0,
 * before "c". Expanding inserts the sub-items into the same list the adapter was built on, and
 * collapsing removes them again.
 */
package com.alleno.njch_public.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** In an XRecyclerView, rows expand and collapse at list positions and clicks report indexes in data. */
@RunWith(RobolectricTestRunner.class)
public class ExpandableAdapterTest {

    /**
     * Level 0 marks a top-level expandable item.
     */
    static class Group extends AbstractExpandableItem<Object> {
        @Override
        public int getLevel() {
            return 0;
        }
    }

    @Test
    public void groupExpandsBelowItselfAndClicksCountFromData() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        XRecyclerView list = new XRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        Group group = new Group();
        group.setSubItems(new ArrayList<Object>(Arrays.asList("a", "b")));
        final List<Object> data = new ArrayList<Object>(Arrays.asList(group, "c"));
        ExpandableAdapter<Object> adapter = new ExpandableAdapter<Object>(android.R.layout.simple_list_item_1, data) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                helper.setText(android.R.id.text1, String.valueOf(item));
            }
        };
        adapter.setRecyclerView(list);
        final List<Object> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(new ExpandableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExpandableAdapter a, View view, int position) {
                clicked.add(data.get(position));
            }
        });
        list.setAdapter(adapter);
        // This header is added after setAdapter and is counted by getHeaderCount, so the group
        // sits at list position getHeaderCount() rather than 0.
        list.addSingleHeaderView(new View(activity));

        // expand returns the number of rows it inserted: the group's two sub-items, placed right
        // after it in data.
        assertEquals(2, adapter.expand(adapter.getHeaderCount()));
        assertEquals(Arrays.asList(group, "a", "b", "c"), data);
        // Idling lets the layout pass create holders for the newly inserted rows.
        ShadowLooper.idleMainLooper();
        // List position getHeaderCount()+1 is the first sub-item, "a", which is at data index 1 of
        // [group, a, b, c]. The listener's data.get(position) gives "a" only if the click is
        // reported as a data index.
        list.findViewHolderForAdapterPosition(adapter.getHeaderCount() + 1).itemView.performClick();
        assertEquals(Arrays.<Object>asList("a"), clicked);

        // collapse also returns the count of rows it removed, which is 2, leaving data as it was
        // built.
        assertEquals(2, adapter.collapse(adapter.getHeaderCount()));
        assertEquals(Arrays.asList(group, "c"), data);
    }
}
