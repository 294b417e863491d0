/*
 * Tests RatingPopup against the test server for a logged-in patient. A helper queues for triage,
 * polls the conversation status until a doctor has started it, and registers that group as a team
 * with the in-process IM server. The test picks five stars, waits until the tag list holds the
 * server's three tags, taps the second tag, types words and commits. It reads the rating back
 * through ConversationApi for the star level and through a raw evaluation request for the label
 * and words.
 */
package com.alleno.njch_public.widget.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.network.api.ConsultApi;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.network.model.RatingInfoBean;
import com.alleno.njch_public.network.request.ConversationApi;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.InProcessServer;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;

import okhttp3.Request;
import server.HospitalServer;

/** After a consultation the patient rates it: the server's tags for the stars, the chosen tag and words are saved. */
@RunWith(RobolectricTestRunner.class)
public class RatingPopupTest {
    private HospitalServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Gives the activity a content view for the popup to show over.
        activity.setContentView(new View(activity));
        server = TestSession.start(activity);
        TestSession.login(activity, server, "13900000002");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Queues and waits until the doctor starts the consultation; its team is known to the IM client. */
    private String startConsultation() throws Exception {
        // execute() runs the request on the test thread and blocks, so the queue exists before
        // status is polled.
        String queueId = ServiceFactory.createService(ConsultApi.class).createTriageQueue().execute().getData().getQueue_id();
        // Polls at most 10 times with no pause, each a blocking request; if is_start is never true
        // the helper fails the test.
        for (int i = 0; i < 10; i++) {
            Request status = new Request.Builder()
                    .url(server.url() + "v2/api/gateway1/custom/patient/conversation/status?queue_id=" + queueId).build();
            JsonObject data = JsonParser.parseString(ServiceFactory.getClient().newCall(status).execute().body().string())
                    .getAsJsonObject().getAsJsonObject("data");
            if (data.get("is_start").getAsBoolean()) {
                String groupId = data.get("group_id").getAsString();
                // Registers the started group with the in-process IM server as an advanced team,
                // using the server's ext_server data.
                InProcessServer.putTeam(groupId, "儿科在线咨询", TeamTypeEnum.Advanced, data.get("ext_server").getAsString(), Collections.emptyList());
                return groupId;
            }
        }
        throw new AssertionError("the consultation never started");
    }

    @Test
    public void savesTheStarsTagAndWords() throws Exception {
        String groupId = startConsultation();
        boolean[] submitted = new boolean[1];
        // The callback only flips a flag, which the test later waits on to know the commit
        // finished.
        RatingPopup.show(activity, groupId, () -> submitted[0] = true);
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = window.getContentView();
        ScaleRatingBar stars = content.findViewById(R.id.rating_bar);
        FrameLayout tagHolder = content.findViewById(R.id.rcv_rating_tag_holder);
        RecyclerView[] tags = new RecyclerView[1];
        // Each poll moves the stars to 4 and back to 5, so every pass sets 5 as a new value, then
        // reads the tag list from the holder's first child until it shows the three tags for five
        // stars.
        TestSession.await(() -> {
            stars.setRating(4);
            stars.setRating(5);
            tags[0] = (RecyclerView) tagHolder.getChildAt(0);
            return tags[0].getAdapter().getItemCount() == 3;
        });
        assertEquals("the server's three tags for five stars", 3, tags[0].getAdapter().getItemCount());
        // A manual layout pass binds the tag rows, so view holders exist.
        tags[0].measure(0, 0);
        tags[0].layout(0, 0, 1000, 1000);
        // The tap goes to the row's ll_root view, on the second of the three tags.
        tags[0].findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_root).performClick();
        ((EditText) content.findViewById(R.id.et_rating_content)).setText("医生很耐心");
        content.findViewById(R.id.tv_commit).performClick();
        TestSession.await(() -> submitted[0]);
        assertTrue(submitted[0]);

        RatingInfoBean[] saved = new RatingInfoBean[1];
        // The rating is read back through the app's own API, and the callback stores it for the
        // wait below.
        ConversationApi.getRatingInfo(groupId, new HttpCallback<HttpResultNew<RatingInfoBean>>(false) {
            @Override
            public void onSuccess(HttpResultNew<RatingInfoBean> result) {
                saved[0] = result.getData();
            }
        });
        TestSession.await(() -> saved[0] != null);
        assertEquals(5, saved[0].getLevel());
        // A raw GET on the evaluation endpoint exposes the stored labels and content, which the
        // checks below read.
        Request evaluation = new Request.Builder().url(server.url() + "v2/api/gateway1/custom/evaluation/" + groupId).build();
        JsonObject data = JsonParser.parseString(ServiceFactory.getClient().newCall(evaluation).execute().body().string())
                .getAsJsonObject().getAsJsonObject("data");
        // Exactly one label was saved, the tag tapped at index 1.
        assertEquals("[\"解答专业\"]", data.get("labels").toString());
        assertEquals("医生很耐心", data.get("content").getAsString());
    }
}
