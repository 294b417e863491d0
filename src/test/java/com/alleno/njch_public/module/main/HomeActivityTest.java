/*
 * Tests Home for a logged-in patient against a local hospital server. Each test clears the
 * in-memory tab list, logs in, and builds Home or the tab editor. The tests check that one tab is
 * shown per server section with a matching page, that the banner loads the server's pictures, and
 * that an H5 tab loads its address from the server. They also check that the tab editor saves a
 * new section list, read back with a fresh request. Some tests change the server's seed data by
 * reflection before Home is built, so Home fetches the changed data.
 */
package com.alleno.njch_public.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.njch_public.module.main.activity.editHeaderTag.EditHeaderTagActivity;
import com.alleno.njch_public.module.main.request.SectionRequests;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.MmkvUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.business.model.MyAllSectionBean;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.utils.MessageDataEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import server.HospitalServer;

/** Home for a logged-in patient: one tab per section the server keeps for them, and the tab editor that changes them. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Context context;
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = TestSession.start(context);
        // This flag is put before Home is built; the other Home tests set it the same way.
        MmkvUtils.put(context, "sp1", true);
        // a fresh process holds no tab list in memory (the sandbox keeps statics from the tests before)
        MessageDataEx.clearTabInfoBeanList(context);
        // Logs in after the tab list is cleared, so the sections Home shows are fetched for this
        // account.
        TestSession.login(context, server, "13800000077");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the tab titles in order, or an empty list while the tab layout is missing. This lets
     * callers poll it before Home has laid out its tabs.
     */
    public static List<String> titles(Activity home) {
        SlidingTabLayout tabs = home.findViewById(R.id.tab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTitleView(i).getText().toString());
        }
        return titles;
    }

    /**
     * Gives the view a 1080 by 1920 measure and layout. A RecyclerView that has never been laid
     * out has no child views, so getChildAt(0) would return null without this.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void loggedInStartShowsTheSectionTabsFromTheServer() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Sections arrive asynchronously, so the test polls until both server tabs exist and then
        // checks their order.
        TestSession.await(() -> titles(home).size() == 2);
        assertEquals(List.of("就诊服务", "健康科普"), titles(home));
        // the banner's slides show the pictures that the server holds
        TestSession.await(() -> showsPicture(home.findViewById(R.id.slider_holder)));
        assertTrue(showsPicture(home.findViewById(R.id.slider_holder)));
    }

    /** A native section that is neither "public" nor "internet" still gets its page, so tabs and pages keep in step. */
    @Test
    public void everySectionTabHasItsPage() throws Exception {
        // The alias inpatient and the empty biz_type and router_android make this a section of
        // neither kind the test name mentions. It is added to the server's seed before Home asks
        // for sections.
        JsonObject other = JsonParser.parseString("{\"id\":\"4\",\"name\":\"住院服务\",\"alias\":\"inpatient\",\"biz_type\":\"\","
                + "\"router_android\":\"\",\"role\":\"patient\",\"default\":true}").getAsJsonObject();
        ((JsonObject) ReflectionHelpers.getField(server, "seed")).getAsJsonArray("sections").add(other);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSession.await(() -> titles(home).size() == 3);
        // The pager must have one page for each of the three tabs; if the counts differ, tabs and
        // pages fall out of step.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    /**
     * Searches the view tree depth first and returns true at the first ImageView showing a bitmap.
     * A view that is neither an ImageView nor a ViewGroup gives false.
     */
    private static boolean showsPicture(View view) {
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() instanceof BitmapDrawable;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsPicture(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Robolectric's WebView keeps only the last address it was asked to load (a page's script calls come after it). */
    @Implements(WebView.class)
    public static class ShadowRecordingWebView extends ShadowWebView {
        /**
         * Static, because Robolectric creates the shadow itself and the test reads the addresses
         * through the class. It gathers every address loaded while this shadow is active.
         */
        static final List<String> loaded = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // The address is recorded before the normal shadow behaviour runs, so addresses
            // followed by later script calls are still in the list.
            loaded.add(url);
            super.loadUrl(url);
        }
    }

    @Test
    @Config(shadows = ShadowRecordingWebView.class)
    public void h5TabPageIsAskedOfTheServer() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The expected address is built from the local server's base URL plus the science page's
        // path.
        String science = server.url() + "front/patient/#/science"; // 健康科普's https://portal.hospital.example/...
        TestSession.await(() -> ShadowRecordingWebView.loaded.contains(science));
        assertTrue(ShadowRecordingWebView.loaded.toString(), ShadowRecordingWebView.loaded.contains(science));
    }

    @Test
    public void tabEditSavesTheNewSections() throws Exception {
        EditHeaderTagActivity edit = Robolectric.buildActivity(EditHeaderTagActivity.class).setup().get();
        RecyclerView more = edit.findViewById(R.id.rcv_more);
        // The more list is filled asynchronously; it should hold exactly one section the patient
        // does not have yet.
        TestSession.await(() -> more.getAdapter() != null && more.getAdapter().getItemCount() == 1);
        // Must run before getChildAt(0) below, because only a laid-out list has created its item
        // views.
        layout(more);
        // Clicking the only item in the more list adds that section to the patient's tabs.
        more.getChildAt(0).findViewById(R.id.rl_root).performClick();
        edit.findViewById(R.id.tv_right).performClick();
        // The editor finishes itself once the save answers, so finishing shows that the save went
        // through.
        TestSession.await(edit::isFinishing);
        assertTrue(edit.isFinishing());

        List<String> saved = new ArrayList<>();
        // Reads the sections back with a separate request, so the check covers what the server
        // stored and not the editor's own state.
        SectionRequests.fetchMySections("patient", new HttpCallback<HttpResultNew<MyAllSectionBean>>(false) {
            @Override
            public void onSuccess(HttpResultNew<MyAllSectionBean> result) {
                for (SectionBean section : result.getData().getSections()) {
                    saved.add(section.getName());
                }
            }
        });
        TestSession.await(() -> !saved.isEmpty());
        // The section added through the editor comes after the two the account already had.
        assertEquals(List.of("就诊服务", "健康科普", "名医介绍"), saved);
    }
}
