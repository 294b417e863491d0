package com.alleno.njch_public.module.main;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.HospitalServer;

/** A news item opened from a list: the detail page fetches it and shows its title and text. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Test
    public void newsDetailShowsTheItem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HospitalServer server = TestSession.start(app);
        try {
            NewsBean item = GsonUtils.fromJson("{\"id\":1,\"title\":\"互联网医院上线\"}", NewsBean.class);
            Activity list = Robolectric.buildActivity(Activity.class).setup().get();
            NewsDetailActivity.newInstance(list, item, "医院新闻");
            Intent intent = shadowOf(list).getNextStartedActivity();
            NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
            TextView title = detail.findViewById(R.id.tvTitle);
            TestSession.await(() -> title.getText().length() > 0);

            assertEquals("互联网医院上线", title.getText().toString());
            assertEquals("医院新闻", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
            WebView content = detail.findViewById(R.id.wvContent);
            assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("在线复诊"));
        } finally {
            server.stop();
        }
    }
}
