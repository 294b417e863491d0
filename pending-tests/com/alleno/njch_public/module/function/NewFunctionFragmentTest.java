package com.alleno.njch_public.module.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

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

    @Test
    public void menuLoadsAndAnAppOpensItsPage() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewFunctionFragment fragment = NewFunctionFragment.getSecondMenuIcon();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestSession.await(() -> fragment.items != null && fragment.items.size() > 0);

        // common group first ("常用" + app 1), then each group's header and apps
        assertEquals("常用", ((Category) fragment.items.get(0)).getName());
        assertEquals("在线咨询", ((FuncItem) fragment.items.get(1)).getName());
        assertEquals(7, fragment.items.size());
        FuncItem science = (FuncItem) fragment.items.get(6);
        assertEquals("健康科普", science.getName());

        // bind the card as the list does (after the refresh header) and tap it
        RecyclerView list = activity.findViewById(R.id.all_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        int position = 6 + 1;
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MDTWebActivity.class.getName(), started.getComponent().getClassName());
        HybridActivityParams params = (HybridActivityParams) started.getSerializableExtra("activity_params");
        assertEquals(science.getHome_url(), params.getUrl());
        assertFalse(started.getBooleanExtra("show_lock", true));
    }
}
