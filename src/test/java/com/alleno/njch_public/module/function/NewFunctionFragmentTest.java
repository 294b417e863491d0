/*
 * Logs a user in through TestSession, then shows NewFunctionFragment in a bare AppCompatActivity
 * and waits for its items to fill. items is one flat list: a Category for the common group with
 * its FuncItem apps, then each group's Category and apps, seven entries from this server. One test
 * binds the entry at index 6 and checks that a tap starts MDTWebActivity on that app's home URL.
 * The other test adds that app to the common group in edit mode, saves, and checks that a fresh
 * fragment reads the new order.
 */
package com.alleno.njch_public.module.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.module.function.model.Category;
import com.alleno.njch_public.module.function.model.FuncItem;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.module.mdt.MDTWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;

/**
 * The function menu: the fragment loads the common apps and the groups from GET app, and tapping an
 * app card opens the web container on the app's home page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewFunctionFragmentTest {
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = TestSession.start(context);
        TestSession.login(context, server, "13900000141");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AppCompatActivity activity;

    /**
     * Each call builds a new activity and fragment, so a second showMenu in a test loads again
     * from the server.
     */
    private NewFunctionFragment showMenu() throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewFunctionFragment fragment = NewFunctionFragment.getSecondMenuIcon();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Any non-empty items list ends the wait.
        TestSession.await(() -> fragment.items != null && fragment.items.size() > 0);
        return fragment;
    }

    @Test
    public void menuLoadsAndAnAppOpensItsPage() throws Exception {
        NewFunctionFragment fragment = showMenu();

        // common group first ("常用" + app 1), then each group's header and apps
        assertEquals("常用", ((Category) fragment.items.get(0)).getName());
        assertEquals("在线咨询", ((FuncItem) fragment.items.get(1)).getName());
        // Seven entries in all: 常用 and its one app, then the other group headers and apps, with
        // 健康科普 last at index 6.
        assertEquals(7, fragment.items.size());
        FuncItem science = (FuncItem) fragment.items.get(6);
        assertEquals("健康科普", science.getName());

        // bind the card as the list does (getAdapter is the menu's own adapter, without the refresh header) and tap it
        RecyclerView list = activity.findViewById(R.id.all_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        int position = 6;
        // Creating and binding the holder by hand sets up the card and its click handling without
        // a layout pass.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MDTWebActivity.class.getName(), started.getComponent().getClassName());
        HybridActivityParams params = (HybridActivityParams) started.getSerializableExtra("activity_params");
        assertEquals(science.getHome_url(), params.getUrl());
        // show_lock is read with a default of true, so the assertion holds only if the intent
        // carried it as false.
        assertFalse(started.getBooleanExtra("show_lock", true));
    }

    /** 编辑: an app's badge adds it to the common group; 完成 saves the order (PUT app/common) for the next load. */
    @Test
    public void editedCommonAppsAreSaved() throws Exception {
        NewFunctionFragment fragment = showMenu();
        View edit = activity.findViewById(R.id.tv_right);
        edit.performClick();
        RecyclerView list = activity.findViewById(R.id.all_view);
        // A measure and layout at a fixed 1080 by 4000 size create holders for the visible rows,
        // so position 7 can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // List position 7 is items index 6 plus one for the list's refresh header.
        list.findViewHolderForAdapterPosition(6 + 1).itemView.findViewById(R.id.iv_edit).performClick();
        // The badge inserts 健康科普 into the common group right after 在线咨询, which puts it at index 2.
        assertEquals("健康科普", ((FuncItem) fragment.items.get(2)).getName());

        // A second click on the same view ends editing and sends the order; the toast shows that
        // the save was answered.
        edit.performClick();
        TestSession.await(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));

        NewFunctionFragment again = showMenu();
        assertEquals("在线咨询", ((FuncItem) again.items.get(1)).getName());
        assertEquals("健康科普", ((FuncItem) again.items.get(2)).getName());
        // The first group header moves from index 2 to 3, pushed down by the added common app.
        assertEquals("就诊服务", ((Category) again.items.get(3)).getName());
    }
}
