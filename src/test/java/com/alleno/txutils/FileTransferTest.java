/*
 * Tests UploadHelper and FileTransfer against a LoopbackServer with a bearer token set in
 * UserSession. Each callback pushes its result, a value or a TxException, onto one blocking queue,
 * and the test thread takes them off in order through await. The upload test checks the URL handed
 * back and the recorded request. The download test checks the written bytes and that a file the
 * server does not serve ends in a TxException.
 */
package com.alleno.txutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.alleno.txutils.network.callback.FileDownloadCallback;
import com.alleno.txutils.network.callback.UploadCallback;
import com.alleno.txutils.network.exception.TxException;
import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {
    private LoopbackServer server;
    /**
     * The queue is thread-safe, so callbacks on other threads can add results while the test
     * thread blocks on take.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private File dir;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        server = new LoopbackServer();
        dir = RuntimeEnvironment.getApplication().getCacheDir();
        // The token set here is the one the upload request must carry in its Bearer header.
        UserSession.getInstance().setAccessToken(null, "token-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Blocks until a callback posts a value or an exception.
     */
    private Object await() throws InterruptedException {
        return LoopbackServer.await(results);
    }

    @Test
    public void uploadHandsBackTheFileServersUrl() throws Exception {
        // The canned reply has code 0, and its data field is the URL the callback should receive.
        server.json("/upload", "{\"code\":0,\"data\":\"https://file-server.example/f/1.jpg\"}");
        File photo = new File(dir, "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});

        UploadHelper.uploadFileAuto(Uri.fromFile(photo), new UploadCallback<String>() {
            @Override
            public void onSuccess(String url) {
                results.add(url);
            }

            @Override
            public void onFailure(TxException e) {
                results.add(e);
            }
        });

        assertEquals("https://file-server.example/f/1.jpg", await());
        // The server records each request as method, path and authorization in one string.
        assertEquals("POST /upload Bearer token-1", server.requests.poll());
    }

    @Test
    public void downloadWritesTheFileAndMissingFilesFail() throws Exception {
        // sendResponseHeaders is given the exact length, and closing the body stream ends the
        // exchange.
        server.handle("/app.apk", exchange -> {
            byte[] body = "apk-bytes".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // Both downloads share this callback, so each await takes the result of the request just
        // made.
        FileDownloadCallback callback = new FileDownloadCallback() {
            @Override
            public void onSuccess(File file) {
                results.add(file);
            }

            @Override
            public void onError(TxException e) {
                results.add(e);
            }
        };

        FileTransfer.downloadFileChecked("https://file-server.example/app.apk", dir.getPath(), "a_1.apk", callback);
        File file = (File) await();
        assertEquals("apk-bytes", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // No handler is registered for this path, so the download must fail through onError.
        FileTransfer.downloadFile("https://file-server.example/none.apk", dir.getPath(), "b.apk", callback);
        assertTrue(await() instanceof TxException);
    }
}
