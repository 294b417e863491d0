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

import com.alleno.njch_public.CustomApplication;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.module.hybrid.activity.FileReaderActivity;
import com.alleno.njch_public.module.hybrid.uniapp.CaringUniModule;
import com.alleno.njch_public.module.hybrid.uniapp.TinyAppManager;
import com.alleno.txutils.util.FileUtils;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.HospitalServer;

/** Mini-programs fetched from the stand-in server and opened by id; a PDF read from a URL. */
@RunWith(RobolectricTestRunner.class)
public class HybridTest {
    private Context context;
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = TestSession.start(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void miniProgramIsDownloadedReleasedOpenedByIdAndClosed() throws Exception {
        // as after the statement is agreed to
        ((CustomApplication) context).initSensitiveDataConfig();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        TinyAppManager.launchApp(activity, "__UNI__PATIENT", null, false);
        TestSession.await(() -> "__UNI__PATIENT".equals(TinyAppManager.getCurrentAppId(context)));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(UniMPHostActivity.class.getName(), opened.getComponent().getClassName());
        JSONObject version = DCUniMPSDK.getInstance().getAppVersionInfo("__UNI__PATIENT");
        assertEquals("100", version.getString("code"));

        UniMPHostActivity page = Robolectric.buildActivity(UniMPHostActivity.class, opened).setup().get();
        CaringUniModule module = new CaringUniModule();
        module.mUniSDKInstance = new UniSDKInstance(page); // as the page does for each registered module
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
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pdfFromUrlIsDownloadedForReading() throws Exception {
        byte[] pdf = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n"
                + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "report.pdf", RequestBody.create(pdf, MediaType.parse("application/pdf"))).build();
        String answer = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "upload").post(body).build())
                .execute().body().string();
        String url = new JSONObject(answer).getString("data");

        Intent intent = new Intent(context, FileReaderActivity.class).putExtra("fileUrl", url).putExtra("fileName", "报告");
        Robolectric.buildActivity(FileReaderActivity.class, intent).setup();

        File dir = FileUtils.getFile("file_reader");
        TestSession.await(() -> dir.listFiles() != null && dir.listFiles().length > 0 && dir.listFiles()[0].length() == pdf.length);
        File saved = dir.listFiles()[0];
        assertNotNull(saved);
        assertEquals("pdf", saved.getName().substring(saved.getName().lastIndexOf('.') + 1));
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
    }
}
