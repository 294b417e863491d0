/*
 * Tests the news detail screen against the local hospital server. One test opens it the way a list
 * does, through NewsDetailActivity.newInstance, and checks the fetched title, the page title
 * passed in, and the text loaded into the WebView. The other test seeds a news item whose text
 * contains an image marker and checks that the loaded HTML has the marker replaced by an img tag
 * with that image's address. Each test starts and stops its own server inside try/finally.
 */
package com.alleno.njch_public.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.module.main.activity.NewsDetailActivity;
import com.alleno.txutils.network.model.NewsBean;
import com.alleno.txutils.util.GsonUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.HospitalServer;

/** A news item opened from a list: the detail page fetches it and shows its title and text. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Test
    public void newsDetailShowsTheItem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HospitalServer server = TestSession.start(app);
        try {
            // The item carries only an id and a title, so the text the WebView shows must come
            // from the server's copy of news 1.
            NewsBean item = GsonUtils.fromJson("{\"id\":1,\"title\":\"互联网医院上线\"}", NewsBean.class);
            // A plain Activity acts as the list; newInstance starts the detail screen from it, and
            // the intent is taken from its queue.
            Activity list = Robolectric.buildActivity(Activity.class).setup().get();
            NewsDetailActivity.newInstance(list, item, "医院新闻");
            Intent intent = shadowOf(list).getNextStartedActivity();
            NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
            TextView title = detail.findViewById(R.id.tvTitle);
            // The fetch is asynchronous; the title stays empty until it answers.
            TestSession.await(() -> title.getText().length() > 0);

            assertEquals("互联网医院上线", title.getText().toString());
            // tv_title holds the third argument of newInstance, not the item's own title.
            assertEquals("医院新闻", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
            WebView content = detail.findViewById(R.id.wvContent);
            // The body is loaded as HTML data with a base URL, not as an address, so its text is
            // read from the last loadDataWithBaseURL call.
            assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("在线复诊"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void imageMarkersInTheTextBecomeItsPictures() throws Exception {
        HospitalServer server = TestSession.start(RuntimeEnvironment.getApplication());
        try {
            ((JsonObject) ReflectionHelpers.getField(server, "seed")).getAsJsonArray("news").add(GsonUtils.fromJson(
                    "{\"id\":9,\"title\":\"新门诊楼启用\",\"text\":\"<p>新门诊楼</p>[图1]\","
                            + "\"images\":[{\"ref\":\"[图1]\",\"src\":\"/uploads/hall.png\"}]}", JsonObject.class));
            // The intent is built by hand with only the router_param extra, holding the item as
            // JSON, to show that this extra alone is enough to open the screen.
            Intent intent = new Intent().putExtra("router_param", "{\"id\":9,\"title\":\"新门诊楼启用\"}");
            NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
            WebView content = detail.findViewById(R.id.wvContent);
            TestSession.await(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);

            String html = shadowOf(content).getLastLoadDataWithBaseURL().data;
            assertFalse(html.contains("[图1]"));
            // The marker is replaced by an img tag with that address and a width of 100%.
            assertTrue(html.contains("/uploads/hall.png\" width=\"100%\""));
        } finally {
            server.stop();
        }
    }
}
