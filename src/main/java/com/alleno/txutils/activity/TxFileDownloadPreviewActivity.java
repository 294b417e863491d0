/*
 * Shows the name, type and local cache path of a remote file, then on a button press downloads it
 * into the cache directory and opens it with an external viewer. initData writes into views, so it
 * needs initView to have run first. initData works out the file name, keeps the target inside the
 * cache directory and records whether the file is already there. startDownload then either reports
 * that file at once or runs downLoad on a worker thread. The result goes to a Handler, which opens
 * the file or, on failure, hands the URL to an HTML viewer.
 */
package com.alleno.txutils.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.txutils.R;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.activity.base.BaseTxTitleActivity;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.util.DisplayTextUtils;
import com.alleno.txutils.util.FileUtils;
import com.alleno.txutils.util.ToastUtils2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 将文件下载到缓存目录后打开，文件已存在时直接打开。
 */
@Route(path = Router.FILE_DOWNLOAD_PREVIEW)
public class TxFileDownloadPreviewActivity extends BaseTxTitleActivity {
    /**
     * Cache file picked in initData; the existence check, the download write and the open all use
     * this path.
     */
    private File targetFile;
    private TextView fileTypeView;
    private TextView fileNameView;
    private TextView filePathView;
    private String fileUrl;
    private String fileName;
    private Button downloadButton;
    private ProgressDialog pd;
    /**
     * Set once in initData; decides whether startDownload downloads or just reports the cached
     * file.
     */
    private boolean fileExists = false;
    public static final int MSG_DOWNLOAD_DONE = 1;
    public static final int MSG_DOWNLOAD_FAILED = 2;
    /**
     * Created as a field while the activity is built on the main thread, so messages sent from the
     * download thread are handled where views and startActivity may be used.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DOWNLOAD_DONE:
                    downloadButton.setText("打开文件");
                    openFile((File) msg.obj);
                    break;
                // Falls back to giving the URL exactly as received in the extras to any app that
                // views text/html, such as a browser; if none starts, a toast is shown.
                case MSG_DOWNLOAD_FAILED:

                    try {
                        Intent i = new Intent();
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setAction(Intent.ACTION_VIEW);
                        i.setDataAndType(Uri.parse(fileUrl), "text/html");
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils2.showShort("文件加载失败");
                    }
                    break;
            }
        }
    };

    @Override
    protected String getTitleText() {
        return "文件预览";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tx_file_download_preview;
    }

    @Override
    public void initView() {
        downloadButton = (Button) findViewById(R.id.btn_download_button);
        fileTypeView = (TextView) findViewById(R.id.bt_file_type);
        fileNameView = (TextView) findViewById(R.id.tv_file_name);
        filePathView = (TextView) findViewById(R.id.tv_file_path);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        fileUrl = intent.getStringExtra("file_url");
        fileName = intent.getStringExtra("file_name");
        // Kept when no name can be worked out, and reused below as the safe fallback file name.
        String realFileName = "unknown_file_name";
        try {
            // A name from the extras wins; otherwise it comes from the URL. The type is the text
            // after the last dot, upper-cased: "report.pdf" gives "PDF", while "README" has no
            // dot, so lastIndexOf gives -1 and the whole name becomes "README". Exceptions here
            // are only logged.
            realFileName = TextUtils.isEmpty(fileName) ? DisplayTextUtils.getFileName(fileUrl) : fileName;
            fileNameView.setText(realFileName);
            fileTypeView.setText(realFileName.substring(realFileName.lastIndexOf(".") + 1).toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A name such as "../../x" would resolve outside the cache directory; isInsideDir compares
        // canonical paths, and any escape falls back to the default name.
        File cacheFile = new File(FileUtils.getCacheDir(), realFileName);
        if (!isInsideDir(new File(FileUtils.getCacheDir(), "."), cacheFile)) {
            cacheFile = new File(FileUtils.getCacheDir(), "unknown_file_name");
        }
        targetFile = cacheFile;
        String targetPath = cacheFile.getAbsolutePath();
        filePathView.setText(targetPath);
        File file = new File(targetPath);
        // An already cached file is offered for opening with no new download.
        if (file.exists()) {
            fileExists = true;
            downloadButton.setText("打开文件");
        } else {
            downloadButton.setText("下载文件");
            fileExists = false;
        }
    }

    private void startDownload() {
        // A new non-cancelable dialog on each press, shown only when a download will actually
        // happen, so it cannot be dismissed mid-transfer.
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        if (!fileExists) {
            pd.show();
        }
        new Thread() {
            public void run() {
                File file = new File(targetFile.getAbsolutePath());
                if (fileExists) {
                    Message msg = Message.obtain();
                    msg.obj = file;
                    msg.what = MSG_DOWNLOAD_DONE;
                    handler.sendMessage(msg);
                } else {
                    // Blocks this worker thread until the transfer ends; progress is reported on
                    // the dialog as bytes arrive.
                    File file1 = downLoad(fileUrl, targetFile.getAbsolutePath(), pd);
                    Message msg = Message.obtain();
                    if (file1 != null) {
                        msg.obj = file1;
                        msg.what = MSG_DOWNLOAD_DONE;
                    } else {
                        msg.what = MSG_DOWNLOAD_FAILED;
                    }
                    handler.sendMessage(msg);
                    // Dismissed after the result message is queued, whichever way the download
                    // ended.
                    pd.dismiss();
                }
            }
        }.start();
    }


    private void openFile(File file) {
        try {

            Intent i = new Intent();
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.fromFile(file), DisplayTextUtils.getMimeType(file));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.showShort("无法打开此文件");
        }

    }


    /**
     * Sends the URL through ServiceFactory.toServer, streams an HTTP 200 body into localPath and
     * returns that File. Any non-200 code returns null because file is never assigned. Any
     * exception also returns null, after the partial file is deleted.
     */
    public static File downLoad(String url, String localPath, ProgressDialog pd) {
        File file = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            conn = (HttpURLConnection) new URL(ServiceFactory.toServer(url))
                    .openConnection();
            // Only the connection attempt is limited here, to 5000 ms.
            conn.setConnectTimeout(5000);
            if (conn.getResponseCode() == 200) {
                // getContentLength gives -1 when the length header is absent, and that value
                // becomes the dialog maximum.
                pd.setMax(conn.getContentLength());
                is = conn.getInputStream();
                file = new File(localPath);
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                int total = 0;
                // Reads at most 1024 bytes at a time, and total is the running byte count shown as
                // progress; after three full reads it is 3072.
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    pd.setProgress(total);
                }

                fos.flush();
                fos.close();
                is.close();
            }
        } catch (Exception e) {
            // The stream is closed before the partial file is deleted, so a later visit does not
            // find a truncated file and treat it as already downloaded.
            e.printStackTrace();
            closeQuietly(fos);
            if (file != null) {
                file.delete();
            }
            return null;
        } finally {
            closeQuietly(fos);
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return file;
    }

    /**
     * Ignores null and swallows IOException, so cleanup in catch and finally can close the same
     * stream twice without failing.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Appending the separator keeps "/cache" from matching a sibling such as "/cache2/x".
     * Canonical paths resolve ".." and links before the prefix check. An IOException counts as
     * outside, so the caller uses the default name.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sends a browsable ACTION_VIEW intent for the Uri through the given context.
     */
    private void openUrl(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
