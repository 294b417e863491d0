/*
 * Puts a BaseQuickAdapter into a RecyclerView on a plain AppCompatActivity and lays it out by hand
 * at 480×4000 so every item is bound. The adapter gets an empty view, a click listener that
 * records positions, and load-more with a page size of 2. The fields items, clicks and
 * loadMoreRequests carry what the callbacks saw back to the assertions.
 */
package com.alleno.txutils.adapter.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.txutils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list adapter of the txutils and app list screens: empty view, item clicks, paging. */
@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {

    /**
     * Filled before showList, so the adapter starts with these items; left empty for the
     * empty-view case.
     */
    private final List<String> items = new ArrayList<>();
    private final List<Integer> clicks = new ArrayList<>();
    private int loadMoreRequests;
    private RecyclerView list;

    private BaseQuickAdapter<String> showList() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        BaseQuickAdapter<String> adapter = new BaseQuickAdapter<String>(R.layout.gofast_title, items) {
            @Override
            protected void convert(ItemViewHolder helper, String item) {
                helper.setText(R.id.title_name, item);
            }
        };
        adapter.setEmptyView(new TextView(activity));
        adapter.setOnItemClickListener((view, position) -> clicks.add(position));
        // Page size 2: as the assertion messages below state, binding the last item of a full page
        // calls the load-more listener.
        adapter.openLoadMore(2, true);
        adapter.setOnLoadMoreListener(() -> loadMoreRequests++);
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout();
        return adapter;
    }

    /**
     * An exact 4000-pixel height lets every item fit, so all are bound, including the last one
     * that triggers load-more. Idling the main looper then runs any work posted during layout.
     */
    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsItemsReportsClicksAndAsksOnceForEachNextPage() {
        items.addAll(Arrays.asList("a", "b"));
        BaseQuickAdapter<String> adapter = showList();

        assertEquals("b", ((TextView) list.getChildAt(1).findViewById(R.id.title_name)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), clicks);
        // Two items make one full page of 2, so binding "b" asks once.
        assertEquals("the last item of a full page asks for the next", 1, loadMoreRequests);

        adapter.notifyDataChangedAfterLoadMore(Arrays.asList("c", "d"), true);
        layout();
        // Four children, the two old items plus c and d. Binding d, the last of the next full
        // page, brings the count to 2.
        assertEquals(4, list.getChildCount());
        assertEquals(2, loadMoreRequests);

        adapter.finishLoadMore(true);
        adapter.notifyDataSetChanged();
        layout();
        // After finishLoadMore, another full layout pass adds no request.
        assertEquals("no more pages once finished", 2, loadMoreRequests);
    }

    @Test
    public void anEmptyListShowsTheEmptyView() {
        BaseQuickAdapter<String> adapter = showList();

        // With no items the adapter still reports one item, the empty view, and load-more is never
        // asked for.
        assertEquals(1, adapter.getItemCount());
        assertEquals(0, loadMoreRequests);
    }
}
