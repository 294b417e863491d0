/*
 * Each test starts the server through TestSession and clears the contact sync singleton, then
 * exercises CaringUniModule, TinyAppManager and FileReaderActivity. Module calls run on a plain
 * activity, and the module starts a transparent UtilsTransActivity for result. The test builds
 * that screen from the recorded intent, waits for it to finish, and hands its result to the
 * module's onActivityResult, after which the callback has stored the answer. Mini-programs are
 * launched by id after the sensitive-data setup, and the PDF test uploads a file that the reader
 * then downloads.
 */
package com.alleno.njch_public.module.hybrid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alleno.njch_public.CustomApplication;
import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.module.contacts.activity.ContactDeptListActivity;
import com.alleno.njch_public.module.contacts.service.ContactSyncManager;
import com.alleno.njch_public.module.hybrid.activity.FileReaderActivity;
import com.alleno.njch_public.module.hybrid.uniapp.CaringUniModule;
import com.alleno.njch_public.module.hybrid.uniapp.TinyAppManager;
import com.alleno.njch_public.utils.DaoManager;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.FileUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.blankj.utilcode.util.UtilsTransActivity4MainProcess;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nimlib.sdk.InProcessServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.tencent.liteav.tuiroom.TUIRoom;
import com.tencent.qcloud.tuicore.TUILogin;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.UniMPHostActivity;
import io.dcloud.feature.uniapp.UniSDKInstance;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.HospitalServer;

/** Mini-programs fetched from the stand-in server, opened by id and closed; their native calls answered; a PDF read from a URL. */
@RunWith(RobolectricTestRunner.class)
public class HybridTest {
    private Context context;
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = TestSession.start(context);
        // a fresh process: the contact sync must not keep the DAOs of an earlier test's database
        ReflectionHelpers.setStaticField(ContactSyncManager.class, "instance", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Set by each module callback; answerOf casts it to a map after the screen's result has been
     * handed over.
     */
    private Object answer;
    /**
     * The for-result start of the transparent screen, kept so answerOf can reuse its request code.
     */
    private ShadowActivity.IntentForResult call;

    /** The app's module on a mini-program's page, as the uni-app host makes it for each registered module. */
    private static CaringUniModule moduleOn(Activity page) {
        CaringUniModule module = new CaringUniModule();
        // The instance is assigned directly, so the module's calls start their screens from this
        // page.
        module.mUniSDKInstance = new UniSDKInstance(page);
        return module;
    }

    /** The transparent screen that the module's call started on the page. */
    private UtilsTransActivity openTransScreen(Activity page) {
        // Takes the next for-result start off the page, so each module call is followed by exactly
        // one openTransScreen.
        call = shadowOf(page).getNextStartedActivityForResult();
        return Robolectric.buildActivity(UtilsTransActivity4MainProcess.class, call.intent).setup().get();
    }

    /** The screen's result handed to the module as the host page does; the answer the mini-program gets. */
    private Map<?, ?> answerOf(CaringUniModule module, UtilsTransActivity screen) throws InterruptedException {
        TestSession.await(() -> {
            // Each poll also moves the looper clock on by 1 s, so delayed posts by the screen run;
            // the wait ends when the screen finishes.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return screen.isFinishing();
        });
        // The screen's result is delivered here by hand, using the request code of the original
        // start.
        module.onActivityResult(call.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return (Map<?, ?>) answer;
    }

    @Test
    public void selectContactAnswersThePickedDoctors() throws Exception {
        DaoManager.getInstance().initialize(context);
        TestSession.login(context, server, "13800000012");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CaringUniModule module = moduleOn(page);

        // The mini-program passes the ids already chosen; the answer lists the doctors picked in
        // the end.
        module.selectContact(JSON.parseObject("{\"selectedUserIds\":[\"1221_D001\"]}"), data -> answer = data);
        UtilsTransActivity screen = openTransScreen(page);
        // The transparent screen in turn starts the department picker for result; its confirm
        // count reaches 1 from the passed id once the contacts have synced.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        ContactDeptListActivity depts = Robolectric.buildActivity(ContactDeptListActivity.class, pick.intent).setup().get();
        TextView confirm = depts.findViewById(R.id.tv_select_count);
        TestSession.await(() -> "确定(1)".equals(confirm.getText().toString()));
        confirm.performClick();
        // The picker's result is fed into the transparent screen by hand, which then finishes with
        // the pick.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(depts).getResultCode(), shadowOf(depts).getResultIntent());

        List<?> picked = (List<?>) answerOf(module, screen).get("data");
        assertEquals(1, picked.size());
        // Doctors come back as maps keyed by field name, with username among the keys.
        assertEquals("1221_D001", ((Map<?, ?>) picked.get(0)).get("username"));
    }

    @Test
    public void selectAllOnALaterVisitPicksEveryDoctorFromTheDatabase() throws Exception {
        DaoManager.getInstance().initialize(context);
        TestSession.login(context, server, "13800000012");
        Intent select = new Intent(context, ContactDeptListActivity.class).putExtra("is_select", true);
        // The first visit syncs and stores the departments, and destroying it means the second
        // visit reads them from the database.
        ActivityController<ContactDeptListActivity> first = Robolectric.buildActivity(ContactDeptListActivity.class, select).setup();
        XRecyclerView synced = first.get().findViewById(R.id.recycler_view);
        TestSession.await(() -> synced.getAdapter().getItemCount() == 2); // synced and stored
        first.pause().stop().destroy();

        ContactDeptListActivity depts = Robolectric.buildActivity(ContactDeptListActivity.class, select).setup().get();
        XRecyclerView stored = depts.findViewById(R.id.recycler_view);
        TestSession.await(() -> stored.getAdapter().getItemCount() == 2); // read back from the database
        ((TextView) depts.findViewById(R.id.tv_right)).performClick(); // 全选
        // 全选 on the stored departments still selects both doctors.
        assertEquals("确定(2)", ((TextView) depts.findViewById(R.id.tv_select_count)).getText().toString());
    }

    @Test
    public void previewFileOpensTheReaderAndAnswers() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CaringUniModule module = moduleOn(page);

        // The file URL points at the server's files path, with the name the reader should show.
        module.previewFile(JSON.parseObject("{\"fileUrl\":\"" + server.url() + "files/report.pdf\",\"fileName\":\"报告\"}"), data -> answer = data);
        UtilsTransActivity screen = openTransScreen(page);

        // The reader is started on the application context rather than on the page, so it is read
        // from the application's shadow.
        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FileReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("报告", reader.getStringExtra("fileName"));
        assertEquals("success", answerOf(module, screen).get("data"));
    }

    @Test
    public void sendCustomMessageSendsToTheCurrentTeam() throws Exception {
        SessionResult session = TestSession.login(context, server, "13800000012");
        String account = session.getUser().getUsername();
        // Logs the IM client in with the user's account so that the team below has the sender as a
        // member.
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, "token"));
        // Creates team_21 with this user as its only member, of type Normal.
        InProcessServer.putTeam("team_21", "随访", TeamTypeEnum.Advanced, "",
                Collections.singletonList(new TeamMember(account, TeamMemberType.Normal)));
        MmkvUtils.put(context, "current_im_target_id", "team_21"); // as the team chat does when it opens
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CaringUniModule module = moduleOn(page);

        // The message type 31 and its extra payload go to the team named by current_im_target_id.
        module.sendCustomMessage(JSON.parseObject("{\"type\":31,\"data\":{\"extra\":\"{}\"}}"), data -> answer = data);

        assertEquals("success", answerOf(module, openTransScreen(page)).get("data"));
    }

    @Test
    public void saveImageSavesEachImageToTheAlbum() throws Exception {
        // A blank 4 by 4 bitmap encoded as PNG, sent below as a base64 data URI.
        byte[] png = ImageUtils.bitmap2Bytes(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG, 100);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CaringUniModule module = moduleOn(page);

        module.saveImage(JSON.parseObject("{\"images\":[\"data:image/png;base64," + Base64.getEncoder().encodeToString(png) + "\"]}"),
                data -> answer = data);

        assertEquals("success", answerOf(module, openTransScreen(page)).get("data"));
        try (Cursor album = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // One image in the array gives exactly one row in the media store.
            assertEquals(1, album.getCount());
        }
    }

    @Test
    public void callAVCreatesTheRoomAndAnswersTheResult() throws Exception {
        TestSession.login(context, server, "13800000012");
        // Clears the TUILogin user and leaves any open room, so the call starts with no login and
        // no room.
        ReflectionHelpers.setStaticField(TUILogin.class, "userId", null);
        TUIRoom.leaveCurrentRoom();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CaringUniModule module = moduleOn(page);

        module.callAV(JSON.parseObject("{\"channel\":\"tencent\",\"roomId\":\"9921\",\"meetingId\":\"会诊\"}"), data -> answer = data);

        assertEquals(0, ((Number) answerOf(module, openTransScreen(page)).get("code")).intValue());
        // The shared room instance holds the room id taken from the call's arguments.
        assertEquals("9921", ReflectionHelpers.getField(TUIRoom.sharedInstance(page), "roomId"));
    }

    @Test
    public void miniProgramIsDownloadedReleasedOpenedByIdAndClosed() throws Exception {
        // as after the statement is agreed to
        ((CustomApplication) context).initSensitiveDataConfig();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The launch completes asynchronously; the wait is on the current app id rather than on
        // the started intent.
        TinyAppManager.launchApp(activity, "__UNI__PATIENT", null, false);
        TestSession.await(() -> "__UNI__PATIENT".equals(TinyAppManager.getCurrentAppId(context)));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(UniMPHostActivity.class.getName(), opened.getComponent().getClassName());
        JSONObject version = DCUniMPSDK.getInstance().getAppVersionInfo("__UNI__PATIENT");
        // The version code the SDK records for the released package.
        assertEquals("100", version.getString("code"));

        UniMPHostActivity page = Robolectric.buildActivity(UniMPHostActivity.class, opened).setup().get();
        CaringUniModule module = new CaringUniModule();
        module.mUniSDKInstance = new UniSDKInstance(page); // as the page does for each registered module
        // closeMicroApp finishes the host page and clears the current app id.
        module.closeMicroApp(new com.alibaba.fastjson.JSONObject(), data -> { });
        assertTrue(page.isFinishing());
        assertNull(TinyAppManager.getCurrentAppId(context));
    }

    @Test
    public void unknownMiniProgramIdOpensNothing() throws Exception {
        ((CustomApplication) context).initSensitiveDataConfig();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        TinyAppManager.launchApp(activity, "__UNI__NONE", null, false);
        TestSession.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("未找到对应的小程序配置", ShadowToast.getTextOfLatestToast());
        // An id with no configuration starts no host screen; the toast is its only outcome.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pdfFromUrlIsDownloadedForReading() throws Exception {
        // A minimal one-page PDF, uploaded so the server can hand back a URL for it.
        byte[] pdf = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n"
                + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "report.pdf", RequestBody.create(pdf, MediaType.parse("application/pdf"))).build();
        String answer = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "upload").post(body).build())
                .execute().body().string();
        // The upload answer is a JSON envelope whose data field is the file's URL.
        String url = new JSONObject(answer).getString("data");

        Intent intent = new Intent(context, FileReaderActivity.class).putExtra("fileUrl", url).putExtra("fileName", "报告");
        Robolectric.buildActivity(FileReaderActivity.class, intent).setup();

        File dir = FileUtils.getFile("file_reader");
        // The wait ends only when a file of the full PDF length is present, so a partly written
        // download does not end it.
        TestSession.await(() -> dir.listFiles() != null && dir.listFiles().length > 0 && dir.listFiles()[0].length() == pdf.length);
        File saved = dir.listFiles()[0];
        assertNotNull(saved);
        // The saved file keeps the pdf extension, and its bytes match the upload exactly.
        assertEquals("pdf", saved.getName().substring(saved.getName().lastIndexOf('.') + 1));
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
    }
}
