/*
 * Drives TxFileDownloadPreviewActivity end to end. The activity is opened through ARouter with a
 * bundle and its download button is clicked. The test then idles the main looper until the
 * activity starts a viewing intent. One case serves a small PDF from a LoopbackServer and expects
 * the file saved under its own name. The other asks a HospitalServer for a missing file and
 * expects the address handed on as text/html.
 */
package com.alleno.txutils.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.alleno.txutils.R;
import com.alleno.txutils.router.Router;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alleno.txutils.LoopbackServer;
import com.alleno.txutils.util.MmkvUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.HospitalServer;

@RunWith(RobolectricTestRunner.class)
public class TxFileDownloadPreviewActivityTest {

    /**
     * A few ASCII bytes, enough for a byte-for-byte comparison after the download.
     */
    private static final byte[] REPORT = "%PDF-1.4 small report".getBytes(StandardCharsets.US_ASCII);
    private LoopbackServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        server = new LoopbackServer();
        // Only this path is registered, so any other path on the loopback server gets the HTTP
        // server's 404.
        server.handle("/files/report.pdf", exchange -> {
            exchange.sendResponseHeaders(200, REPORT.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(REPORT);
            }
        });
        // base has no trailing slash; the first test adds one when storing it as server_url.
        base = "http://127.0.0.1:" + server.server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opened as an attachment is opened: through its route, with the address in file_url. */
    private Intent downloadAndWait(String url) throws InterruptedException {
        // Router resolves routes through ARouter, which needs the application it runs in before
        // openPathWithBundle is called.
        ARouter.init(RuntimeEnvironment.getApplication());
        Bundle bundle = new Bundle();
        bundle.putString("file_url", url);
        Router.openPathWithBundle(Router.FILE_DOWNLOAD_PREVIEW, bundle);
        // The router starts the screen from the application, so the intent is read off the
        // application's shadow and then built into an activity by hand.
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TxFileDownloadPreviewActivity activity = Robolectric.buildActivity(TxFileDownloadPreviewActivity.class, routed)
                .setup().get();
        activity.findViewById(R.id.btn_download_button).performClick();
        Intent started = null;
        // Up to 250 rounds of 20 ms, about 5 s, idling the main looper each round so work posted
        // there can run. Returns null if nothing was started in that time.
        for (int i = 0; i < 250 && started == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void downloadsTheFileIntoTheCacheAndHandsItToAViewer() throws Exception {
        // an attachment's address on the file server's host goes to the server_url server
        MmkvUtils.put(RuntimeEnvironment.getApplication(), "server_url", base + "/");
        // The saved file takes the last path segment as its name, report.pdf.
        Intent view = downloadAndWait("https://file-server.example/files/report.pdf");

        assertEquals(Intent.ACTION_VIEW, view.getAction());
        File file = new File(view.getData().getPath());
        assertEquals("report.pdf", file.getName());
        assertArrayEquals(REPORT, Files.readAllBytes(file.toPath()));
        file.delete();
    }

    /** A file the hospital's file server doesn't have. */
    @Test
    public void aFailedDownloadHandsTheAddressToABrowser() throws Exception {
        HospitalServer files = HospitalServer.start(0);
        // url() is joined directly to files/missing.pdf, so it is expected to end with a slash.
        Intent view = downloadAndWait(files.url() + "files/missing.pdf");
        // Stopped before the assertions, which only read the returned intent.
        files.stop();

        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(files.url() + "files/missing.pdf"), view.getData());
        assertEquals("text/html", view.getType());
    }
}
