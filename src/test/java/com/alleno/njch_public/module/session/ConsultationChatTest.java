/*
 * Drives the consultation screens end to end under Robolectric against a HospitalServer started in
 * setUp. Each test logs a patient in, usually reaches the team chat through enterTeamChat, then
 * clicks views and checks what the message list, toasts, dialogs or started intents show. Messages
 * from other accounts are injected with InProcessServer.receive. Views are found with the
 * recursive helpers shows, a substring match, and withText, an exact match. Waits on network or
 * SDK work pass a condition to TestSession.await, while main-looper work is flushed with idle or
 * idleFor, so the order of idle, await and assert in each test matters.
 */
package com.alleno.njch_public.module.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.extension.CustomAttachParser;
import com.netease.nim.uikit.business.session.extension.CustomAttachmentType;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.message.GroupApi;
import com.alleno.njch_public.module.message.provider.PatientCardDialog;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.network.model.ResultTriageInfoBean;
import com.alleno.njch_public.network.request.ConversationApi;
import com.alleno.njch_public.module.setting.activity.CustomerMenuActivity;
import com.alleno.njch_public.utils.DaoManager;
import com.alleno.njch_public.widget.popup.RatingPopup;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.util.ContentCodec;
import com.alleno.txutils.util.MmkvUtils;
import com.netease.nim.uikit.business.session.extension.CustomTipAttachment;
import com.netease.nim.uikit.business.session.extension.PrescriptionAttachment;
import com.netease.nim.uikit.business.session.extension.RegisterAttachment;
import com.netease.nimlib.sdk.InProcessServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.rongcloud.contactcard.patient.PatientMessage;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.HospitalServer;

/** The consultation: waiting room to team chat, texts and cards in the list, end and rating, a patient card shared. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationChatTest {
    /**
     * Team account the server is expected to create for the consultation; enterTeamChat, the link
     * test and anAiAnswerIsHandedOverToTheConsultationsTeam all compare against this exact value.
     */
    private static final String TEAM = "team_1001";

    /**
     * Bare activity built in setUp for each test, used only as a context for the DAO, the session,
     * intents and MMKV reads.
     */
    private Activity host;
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        DaoManager.getInstance().initialize(host); // as the splash screen does at start
        // The server is started before login because login is handed this server, and tearDown
        // stops it at the end of each test.
        server = TestSession.start(host);
        // The SDK login below reuses this session's username, so chat messages go out as the same
        // patient the HTTP calls log in.
        SessionResult session = TestSession.login(host, server, "13900000011");
        NIMClient.getService(AuthService.class).login(new LoginInfo(session.getUser().getUsername(), "token"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Joins the triage queue, sends the texts from the waiting room, which polls every 2 s, and waits there until it opens the team chat. */
    private TeamMessageActivity enterTeamChat(String... waitingRoomTexts) throws Exception {
        // A one-element array lets the anonymous callback store the queue id; it stays null until
        // onSuccess runs, and the await below checks for that.
        String[] queueId = new String[1];
        ConversationApi.createTriageQueue(new HttpCallback<HttpResultNew<ResultTriageInfoBean>>() {
            @Override
            public void onSuccess(HttpResultNew<ResultTriageInfoBean> result) {
                queueId[0] = result.getData().getQueue_id();
            }
        });
        TestSession.await(() -> queueId[0] != null);
        // The waiting room gets the queue just created plus a type tag; enterTeamChat asserts on
        // the activity that waiting room later starts.
        Intent intent = new Intent(host, WaitingMessageActivity.class).putExtra("queueId", queueId[0]).putExtra("type_tag", "分诊");
        WaitingMessageActivity waiting = Robolectric.buildActivity(WaitingMessageActivity.class, intent).setup().get();
        // Each text is typed and sent before any poll is flushed, so all of them are in the
        // waiting room before it can move on.
        for (String text : waitingRoomTexts) {
            ((EditText) waiting.findViewById(R.id.nim_uikit_input_edit)).setText(text);
            waiting.findViewById(R.id.nim_uikit_input_send).performClick();
        }
        Intent next = null;
        // At most 10 rounds of 2 s of main-looper time, 20 s in all; the loop ends at the first
        // round in which the waiting room has started an activity.
        for (int i = 0; i < 10 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // the poll's answer (another 2 s round, or the chat): no HTTP call left in flight
            TestSession.await(() -> ServiceFactory.getClient().dispatcher().runningCallsCount()
                    + ServiceFactory.getClient().dispatcher().queuedCallsCount() == 0);
            // getNextStartedActivity consumes the intent, so null here only means nothing was
            // started yet and another round runs.
            next = shadowOf(waiting).getNextStartedActivity();
        }
        // After 10 empty rounds this fails; otherwise the started screen must be the team chat for
        // TEAM.
        assertNotNull(next);
        assertEquals(TeamMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TEAM, next.getStringExtra("account"));
        TeamMessageActivity chat = Robolectric.buildActivity(TeamMessageActivity.class, next).setup().get();
        // Runs what setup posted to the main looper before the caller looks at the chat.
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /**
     * Depth-first search of the views now in the tree for a TextView whose text contains the given
     * text; a list item that has not been created as a view is not found.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Exact-match form of shows that returns the first matching TextView in depth-first order, or
     * null; an empty text matches the first empty TextView, which aRefundNeedsAReason uses to find
     * the reason field.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void waitingRoomOpensTheTeamChatOfTheTeamTheServerMade() throws Exception {
        TeamMessageActivity chat = enterTeamChat("孩子发烧38.5度");
        // The team must exist on the client, count the user as a member and carry the name the
        // server gave it.
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(TEAM);
        assertNotNull(team);
        assertTrue(team.isMyTeam());
        assertEquals("儿科在线咨询", team.getName());
        assertTrue(chat.findViewById(R.id.message_fragment_container) != null);
        // what was sent from the waiting room starts the doctor's chat
        TestSession.await(() -> shows(chat.findViewById(R.id.nim_uikit_message_list), "孩子发烧38.5度"));
        assertTrue(shows(chat.findViewById(R.id.nim_uikit_message_list), "孩子发烧38.5度"));
        // an H5 page's link with the account as its one value opens the same chat
        Router.openUri(Router.APP_SCHEME + ":/" + Router.TEAM_CONVERSATION + "?account=" + TEAM);
        TeamMessageActivity linked = Robolectric.buildActivity(TeamMessageActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestSession.await(() -> shows(linked.findViewById(R.id.nim_uikit_message_list), "孩子发烧38.5度"));
        assertTrue(shows(linked.findViewById(R.id.nim_uikit_message_list), "孩子发烧38.5度"));
    }

    @Test
    public void sentTextShowsInTheList() throws Exception {
        TeamMessageActivity chat = enterTeamChat();
        ((EditText) chat.findViewById(R.id.nim_uikit_input_edit)).setText("孩子发烧两天了");
        chat.findViewById(R.id.nim_uikit_input_send).performClick();
        TestSession.await(() -> shows(chat.findViewById(R.id.nim_uikit_message_list), "孩子发烧两天了"));
        assertTrue(shows(chat.findViewById(R.id.nim_uikit_message_list), "孩子发烧两天了"));
    }

    /** A card as the SDK hands it on: {"type", "data"} JSON rebuilt by the app's parser; ' stands for " in values. */
    private static MsgAttachment card(int type, String... keysAndValues) {
        // Arguments come as key and value pairs; each value has every ' turned into ", so
        // {'business_id':'b1'} is stored as {"business_id":"b1"}.
        JSONObject data = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1].replace('\'', '"'));
        }
        // The data is packed with its type as the SDK would hand it on and parsed back, so each
        // attachment is the one the app's parser builds.
        return new CustomAttachParser().parse(CustomAttachParser.packData(type, data));
    }

    @Test
    public void receivedCardsRenderFromTheirAttachments() throws Exception {
        TeamMessageActivity chat = enterTeamChat();
        CustomTipAttachment tip = new CustomTipAttachment();
        tip.setText("医生已接诊");
        RegisterAttachment registered = new RegisterAttachment();
        // The content is a JSON string held inside JSON, hence the doubled escaping; the card is
        // expected to show its deptName.
        registered.setExtra("{\"content\":\"{\\\"deptName\\\":\\\"儿科门诊\\\",\\\"regFee\\\":\\\"10\\\"}\"}");
        PrescriptionAttachment prescription = new PrescriptionAttachment();
        prescription.setExtra("{\"title\":\"电子处方\",\"content\":\"小儿氨酚黄那敏颗粒\"}");
        // Each row pairs an attachment with a text its card must show; the Guess row has null
        // because it is checked by its picture after the loop.
        Object[][] cards = {
                {tip, "医生已接诊"}, {registered, "儿科门诊"}, {prescription, "电子处方"},
                {card(CustomAttachmentType.CUS_FLOW_AI_CARD, "extra", "{'business_id':'b1','content':'孩子咳嗽怎么办'}"), "AI生成中"},
                {card(CustomAttachmentType.CUS_CHAT_RECORD, "extra", "{'title':'问诊记录','content':'发热两天'}"), "发热两天"},
                {card(CustomAttachmentType.CUS_AV, "extra", "{'avchatType':1,'status':'2'}"), "【通话拒绝】"},
                {card(CustomAttachmentType.CUS_BUSINESS_CARD, "extra", "{'name':'王医生','deptName':'小儿呼吸科'}"), "小儿呼吸科"},
                {card(CustomAttachmentType.CUS_PATIENT, "extra", ContentCodec.encode("[{\"name\":\"张小宝\",\"diagnosis\":\"支气管炎\"}]")), "支气管炎"},
                {card(CustomAttachmentType.CUS_QUESTIONNAIRE, "extra", "{'title':'随访问卷','content':'术后随访'}"), "术后随访"},
                {card(CustomAttachmentType.CUS_SHARE, "title", "健康讲座", "desc", "春季流感预防"), "春季流感预防"},
                {card(CustomAttachmentType.RedPacket), "在线支付"},
                {card(CustomAttachmentType.CUS_SYSTEM, "title", "检查报告", "intro", "血常规报告已出"), "血常规报告已出"},
                {card(CustomAttachmentType.CUS_CUSTOM_TIPS, "extra", "{'visible_clients':'patient','title':'温馨提示','content':'请按时服药'}"), "请按时服药"},
                {new AVChatAttachment(AVChatType.AUDIO, AVChatRecordState.Missed, 0), "未接听"},
                {card(CustomAttachmentType.Guess, "value", "3"), null},
        };
        for (Object[] row : cards) {
            MsgAttachment attachment = (MsgAttachment) row[0];
            // The AV chat attachment goes into an avchat-typed IMMessage and every other one into
            // a custom message, all in TEAM from the same sender account.
            InProcessServer.receive(attachment instanceof AVChatAttachment
                    ? new IMMessage(TEAM, SessionTypeEnum.Team, MsgTypeEnum.avchat, "", attachment)
                    : MessageBuilder.createCustomMessage(TEAM, SessionTypeEnum.Team, "", attachment), "1221_D001");
        }
        View list = chat.findViewById(R.id.nim_uikit_message_list);
        // The Guess card is the last one received, so its image view appearing means the list has
        // reached the newest message.
        TestSession.await(() -> list.findViewById(R.id.rock_paper_scissors_text) != null);
        // the list keeps to its newest message; a tall list lays all the cards out
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), 20000);
        for (Object[] row : cards) {
            // The failure message names the attachment class and the expected text, so a failing
            // row points to its card.
            assertTrue(row[0].getClass().getSimpleName() + ": " + row[1], row[1] == null || shows(list, (String) row[1]));
        }
        // the move shows as its picture: 3 is paper
        assertEquals(shadowOf(((ImageView) list.findViewById(R.id.rock_paper_scissors_text)).getDrawable()).getCreatedFromResId(), R.drawable.message_view_paper);
    }

    @Test
    public void tappingAPrescriptionCardWithoutDataOpensNothing() throws Exception {
        TeamMessageActivity chat = enterTeamChat();
        PrescriptionAttachment prescription = new PrescriptionAttachment();
        // An empty extra leaves the card with no data to open.
        prescription.setExtra("");
        InProcessServer.receive(MessageBuilder.createCustomMessage(TEAM, SessionTypeEnum.Team, "", prescription), "1221_D001");
        View list = chat.findViewById(R.id.nim_uikit_message_list);
        // The card's title is matched exactly, so the wait ends once the prescription item exists
        // as a view.
        TestSession.await(() -> withText(list, "处方") != null);
        View card = withText(list, "处方");
        while (card.getId() != R.id.nim_uikit_item_content) card = (View) card.getParent();
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // peekNextStartedActivity leaves the queue as is, and after the looper is flushed it must
        // hold no started activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void endedConsultationIsRated() throws Exception {
        TeamMessageActivity chat = enterTeamChat();
        // Ending asks for confirmation first; the latest dialog is that prompt, and clicking 确定
        // confirms it.
        chat.endConsultation();
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), "确定").performClick();
        // 评价 appearing in the fragment container marks the ended state, before any rating is
        // given.
        TestSession.await(() -> shows(chat.findViewById(R.id.message_fragment_container), "评价"));
        boolean[] rated = new boolean[1];
        // The callback sets rated[0]; the array lets the lambda write to it.
        RatingPopup.show(chat, TEAM, () -> rated[0] = true);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ScaleRatingBar) popup.getContentView().findViewById(R.id.rating_bar)).setRating(5);
        popup.getContentView().findViewById(R.id.tv_commit).performClick();
        TestSession.await(() -> rated[0]);
        assertTrue(rated[0]);
        // 我的评价 shows the five stars given
        ScaleRatingBar mine = chat.findViewById(R.id.ll_my_evaluation).findViewById(R.id.rating_bar);
        // The bar under ll_my_evaluation must be shown with 5 stars, all 5 of them filled.
        TestSession.await(() -> mine.isShown() && mine.getNumStars() == 5 && mine.getRating() == 5);
        assertEquals(5, mine.getRating(), 0);
    }

    /** An AI answer arrives in the team and is clicked to be handed over to a person: the screen that opens. */
    private Intent handOver(TeamMessageActivity chat, String team) throws Exception {
        // The AI card comes from 1221_robot, not from 1221_D001, the sender of the doctor's cards
        // in the other tests.
        InProcessServer.receive(MessageBuilder.createCustomMessage(team, SessionTypeEnum.Team, "",
                card(CustomAttachmentType.CUS_FLOW_AI_CARD, "extra", "{'business_id':'b1','content':'孩子咳嗽怎么办'}")), "1221_robot");
        View list = chat.findViewById(R.id.nim_uikit_message_list);
        // The exact text, dots included, is the AI card's placeholder;
        // receivedCardsRenderFromTheirAttachments checks only its start as a substring.
        TestSession.await(() -> withText(list, "AI生成中......") != null);
        View card = withText(list, "AI生成中......");
        while (card.getId() != R.id.nim_uikit_item_content) card = (View) card.getParent();
        card.performClick();
        // peek leaves the intent queued, so the get below returns the same intent.
        TestSession.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anAiAnswerIsHandedOverToTheConsultationsTeam() throws Exception {
        // Here the team came from the waiting room, and the handover opens that same team chat.
        Intent opened = handOver(enterTeamChat("孩子咳嗽两天"), TEAM);
        assertEquals(TeamMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(TEAM, opened.getStringExtra("account"));
    }

    @Test
    public void anAiAnswerInATeamWithoutAConsultationJoinsTheQueue() throws Exception {
        // The group is made straight through the API, not through the waiting room, and its new id
        // is read from the response.
        String group = ServiceFactory.createService(GroupApi.class).createGroup(RequestBody.create(
                MediaType.parse("application/json"), "{\"name\":\"家庭群\",\"user_ids\":[]}")).execute().getData().getId();
        // A text from 1221_D001 is put in the group before its chat is opened.
        InProcessServer.receive(MessageBuilder.createTextMessage(group, SessionTypeEnum.Team, "孩子咳嗽两天"), "1221_D001");
        Intent intent = new Intent(host, TeamMessageActivity.class).putExtra("account", group);
        Intent opened = handOver(Robolectric.buildActivity(TeamMessageActivity.class, intent).setup().get(), group);
        // In this case the screen that opens carries a link to CustomerMenuActivity under
        // Router.KEY_PARAM, and a queue id has been stored under queue_id.
        assertTrue(opened.getStringExtra(Router.KEY_PARAM).contains("CustomerMenuActivity"));
        String queue = (String) MmkvUtils.get(host, "queue_id", "");
        assertTrue(queue.length() > 0);
        // the web screen hands the app link on: 客服, which opens the waiting room of the stored queue
        Robolectric.buildActivity(MDTWebActivity.class, opened).setup();
        Intent menu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomerMenuActivity.class.getName(), menu.getComponent().getClassName());
        Robolectric.buildActivity(CustomerMenuActivity.class, menu).setup();
        Intent waiting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WaitingMessageActivity.class.getName(), waiting.getComponent().getClassName());
        // The waiting room is opened on the queue id stored during the handover.
        assertEquals(queue, waiting.getStringExtra("queueId"));
    }

    /** 申请退号 from the chat's menu: an empty reason is refused, then a reason is taken. */
    @Test
    public void aRefundNeedsAReason() throws Exception {
        TeamMessageActivity chat = enterTeamChat();
        List<String> answers = new ArrayList<>();
        // The first round leaves the reason empty and the second fills it in, so the answers come
        // out in that order.
        for (String reason : new String[]{"", "医生未回复"}) {
            // iv_right opens the chat's popup menu, which holds the 申请退号 entry.
            chat.findViewById(R.id.iv_right).performClick();
            withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "申请退号").performClick();
            View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((EditText) withText(input, "")).setText(reason);
            // Clearing toasts first makes the await wait for this round's toast, not the one the
            // round before left.
            ShadowToast.reset();
            withText(input, "确定").performClick();
            TestSession.await(() -> ShadowToast.getTextOfLatestToast() != null);
            answers.add(ShadowToast.getTextOfLatestToast());
        }
        assertEquals(Arrays.asList("请填写退款原因", "申请提交成功"), answers);
    }

    @Test
    public void patientCardSharedToAGroupIsSentEncodedAndShownDecoded() throws Exception {
        String group = ServiceFactory.createService(GroupApi.class).createGroup(RequestBody.create(
                MediaType.parse("application/json"), "{\"name\":\"家庭群\",\"user_ids\":[]}")).execute().getData().getId();
        PatientMessage card = new PatientMessage();
        card.setName("张小宝");
        card.setExtra("[{\"name\":\"张小宝\",\"diagnosis\":\"上呼吸道感染\"}]");
        // The card is shared to the group's team session.
        PatientCardDialog.show(host, card, SessionTypeEnum.Team, group);
        ShadowDialog.getLatestDialog().findViewById(R.id.send).performClick();
        TestSession.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        // Sending rewrites the card's extra in place into its ContentCodec form, and then opens
        // the group's chat.
        assertEquals(ContentCodec.encode("[{\"name\":\"张小宝\",\"diagnosis\":\"上呼吸道感染\"}]"), card.getExtra());
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(TeamMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(group, opened.getStringExtra("account"));
        TeamMessageActivity chat = Robolectric.buildActivity(TeamMessageActivity.class, opened).setup().get();
        // The list shows the decoded diagnosis, so the encoded extra is decoded for display.
        TestSession.await(() -> shows(chat.findViewById(R.id.nim_uikit_message_list), "上呼吸道感染"));
        assertTrue(shows(chat.findViewById(R.id.nim_uikit_message_list), "上呼吸道感染"));
    }
}
