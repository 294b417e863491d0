/*
 * Shows a PDF from either a local path or an http(s) URL, and turns base64 payloads into a
 * previewable image or PDF. Callers use start(url, name), which packs the URL and display name
 * into intent extras. initTitle reads those extras into fileUrl and fileName, so it must run
 * before initEvent hands fileUrl to handleFileUrl. Remote files are downloaded into the shared
 * file_reader directory and then loaded into the PDFView. Any missing file, download error or PDF
 * error ends in initExtra's dialog, which offers a browser download instead. startBase64 decodes
 * in the background and then either opens an image preview dialog or reopens this activity on the
 * written .pdf.
 */
package com.alleno.njch_public.module.hybrid.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.widget.LoadingDialog;
import com.alleno.njch_public.widget.PicturePreviewDialog;
import com.alleno.txutils.FileTransfer;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.callback.FileDownloadCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.util.FileUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.MessageDialog;
import com.github.barteksc.pdfviewer.PDFView;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@com.alibaba.android.arouter.facade.annotation.Route(path = com.alleno.txutils.router.Router.FILE_READER)
public class FileReaderActivity extends BaseTitleActivity {

    private PDFView pdfView;
    private String fileUrl;
    private String fileName;//显示的文件名称
    private static final String KEY_FILE_URL = "fileUrl";
    private static final String KEY_FILE_NAME = "fileName";
    /**
     * Subdirectory name shared by the base64 writer and the URL downloader, so every cached
     * preview file lands in one folder.
     */
    private static final String FILE_READER_DIR = "file_reader";

    @Override
    protected void initTitle(TextView textView) {
        // The extras are read here rather than in initView because the title needs fileName, and
        // initEvent later depends on fileUrl already being set.
        readIntentExtras();
        textView.setText(getTitleText(fileUrl));
    }

    @Override
    public void initView() {
        pdfView = (PDFView) findViewById(R.id.pdf_view);
    }

    @Override
    public void initEvent() {
        handleFileUrl(fileUrl);
    }

    public static void start(final String url) {
        // An empty name makes getTitleText fall back to parsing the title from the URL.
        start(url,"");
    }

    /**
     * base64处理,先尝试保存为图片,是图片则用PicturePreviewDialog预览,
     * 否则保存为pdf文件并打开预览.
     * @param base64
     */
    public static void startBase64(String base64,final String defaultName) {
        if (TextUtils.isEmpty(base64)) {
            ToastUtils2.showShort("文件信息不能为空");
            return;
        }


        // Shared flag between the delayed showLoading and onSuccess: the loading dialog appears
        // only if decoding is still running after 500 ms, so a fast decode never flashes it.
        AtomicBoolean show = new AtomicBoolean(true);
        Activity topActivity = ActivityUtils.getTopActivity();
        // With no top activity there is no dialog, and both showLoading and onSuccess skip it via
        // their null checks.
        LoadingDialog loadingDialog = topActivity != null ? new LoadingDialog(topActivity) : null;
        ThreadUtils.runOnUiThreadDelayed(() -> showLoading(show,loadingDialog), 500);

        LoadingDialog finalLoadingDialog = loadingDialog;
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() {
                String fileName = "";
                String filePath = "";
                byte[] decode = null;
                try {
                    com.blankj.utilcode.util.FileUtils.createOrExistsDir(getReaderDirPath());
                    // The name is the MD5 of the whole base64 text, so the same payload always
                    // maps to the same file and overwrites it instead of piling up copies.
                    fileName = EncryptUtils.encryptMD5ToString(base64);
                    // Drops a data-URI prefix up to the first comma, e.g.
                    // "data:image/png;base64,xyz" decodes "xyz"; with no comma indexOf gives -1,
                    // so +1 makes it 0 and the whole string is decoded.
                    decode = Base64.decode(base64.substring(base64.indexOf(",") + 1),
                            Base64.DEFAULT);
                    //处理图片
                    //进行验证，文件是否真的是个图片,创建一个Bitmap对象
                    Bitmap resultBitmap = ImageUtils.bytes2Bitmap(decode);
                    // The image is tried first. If the bytes do not form a saveable bitmap, or the
                    // saved file is not recognised as an image, control falls through and the same
                    // bytes are written as a .pdf.
                    filePath = FileUtils.getFile(FILE_READER_DIR) + "/" + fileName + ".png";
                    if (ImageUtils.save(resultBitmap, filePath,
                            Bitmap.CompressFormat.PNG, false) && ImageUtils.isImage(filePath)) {
                        // filePath是图片的保存的路径
                        return filePath;
                    }

                    //处理pdf
                    filePath = FileUtils.getFile(FILE_READER_DIR) + "/" + fileName + ".pdf";
                    // The bytes are written unchecked as .pdf; an invalid document only shows up
                    // later through onPdfError in the activity.
                    boolean pdfFileToSdCardWriteResult = FileIOUtils.writeFileFromBytesByStream(filePath, decode);
                    if (pdfFileToSdCardWriteResult) {
                        return filePath;
                    }
                } catch (Exception e) {

                }
                // An empty string is the failure signal for onSuccess, covering both a failed
                // write and any exception caught above.
                return "";
            }

            @Override
            public void onSuccess(String filePath) {
                // Clearing the flag first means a still-pending delayed showLoading does nothing
                // once the result is in.
                show.set(false);
                if (finalLoadingDialog != null) {
                    finalLoadingDialog.dismiss();
                }
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtils2.showShort("文件异常");
                    return;
                }else if (ImageUtils.isImage(filePath)){
                    ArrayList<String> list = new ArrayList<>();
                    list.add(filePath);
                    PicturePreviewDialog.showImages(ActivityUtils.getTopActivity(), list, 0);
                    return;
                }
                start(filePath,TextUtils.isEmpty(defaultName)?"预览":defaultName);
            }

        });

    }

    /**
     * Runs on the UI thread after the 500 ms delay and shows the dialog only if the task has not
     * finished by then.
     */
    private static void showLoading(AtomicBoolean show, LoadingDialog finalLoadingDialog) {
        if (show.get() && finalLoadingDialog != null) {
            finalLoadingDialog.show();
        }
    }

    public static void start(final String url,final String fileName) {
        // An empty URL only raises a toast; no activity is started.
        if (TextUtils.isEmpty(url)) {
            ToastUtils2.showShort("文件URI不能为空");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_FILE_URL, url);
            bundle.putString(KEY_FILE_NAME, fileName);
            ActivityUtils.startActivity(bundle, FileReaderActivity.class);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Falls back to Router.KEY_PARAM when the activity is opened through the router instead of
        // start(), which sets KEY_FILE_URL.
        fileUrl = intent.hasExtra(KEY_FILE_URL) ? intent.getStringExtra(KEY_FILE_URL) : intent.getStringExtra(Router.KEY_PARAM);
        fileName = intent.getStringExtra(KEY_FILE_NAME);
    }

    private void handleFileUrl(final String fileUrl) {
        if (!TextUtils.isEmpty(fileUrl)) {
            // A prefix check on "http" also matches https; any other non-empty value is treated as
            // a local file path.
            if (fileUrl.startsWith("http")) {
                showDownloadButton(fileUrl);
                downloadFile(fileUrl);
            } else {
                showPdf(com.blankj.utilcode.util.FileUtils.getFileByPath(fileUrl));
            }
        } else {
            ToastUtils2.showShort("文件路径无效");
            // With no usable path there is nothing to show, so the activity closes itself.
            finish();
        }
    }

    private void initExtra() {
             // Shared fallback for every failure path. The positive button clicks rightText, which
             // showDownloadButton wires to open the URL in a browser, and both buttons then finish
             // the activity.
             new MessageDialog(this).title("提示")
                     .message("暂不支持该类型文件预览，请前往下载查看")
                     .negativeButton("取消", (dialog1, view1) -> {
                         dialog1.dismiss();
                         finish();
                     })
                     .positiveButton("下载查看", (dialog1, view1) -> {
                         rightText.performClick();
                         dialog1.dismiss();
                         finish();
                     }).show(false);

    }

    /**
     * Show download button.
     *
     * @param fileUrl 文件路径.
     */
    private void showDownloadButton(final String fileUrl) {
        // rightText is the title-bar button inherited from BaseTitleActivity; it is shown only for
        // remote URLs.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("下载");
        rightText.setOnClickListener((v) -> {
            openDownload(fileUrl, v);
        });
    }

    /**
     * Open download link.
     *
     * @param fileUrl 文件路径.
     * @param v       Download button.
     */
    private void openDownload(final String fileUrl, final View v) {
        Router.openInBrowser(this, fileUrl);
    }

    private void downloadFile(final String url) {
        // The directory must exist before the download writes into it.
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(getReaderDirPath());
        LoadingDialog loadingDialog = new LoadingDialog(this);
        // The target name comes from buildFileName, so repeated downloads of one URL reuse the
        // same local file.
        RequestCall call = FileTransfer.downloadFileCall(url, getReaderDirPath(), buildFileName(url), new FileDownloadCallback() {
            @Override
            public void onProgress(int progress, long total) {

            }

            @Override
            public void onSuccess(File file) {
                // Both callbacks check isShowing because the user may already have dismissed the
                // dialog by cancelling.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showPdf(file);
            }

            @Override
            public void onError(TxException e) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                initExtra();
            }
        });

        // Cancelling the loading dialog, for example with back, cancels the HTTP request through
        // the retained RequestCall.
        loadingDialog.setOnCancelListener(dialogInterface -> {
            cancelRequest(call, dialogInterface);
        });

        loadingDialog.show();
    }

    private static void cancelRequest(RequestCall call, DialogInterface dialogInterface) {
        call.cancel();
    }

    private void showPdf(final File file) {
        try {
            if (com.blankj.utilcode.util.FileUtils.isFileExists(file)) {
                // Loading runs in PDFView, so parse errors arrive later through onError, while
                // synchronous failures are caught below; both paths end in initExtra.
                pdfView.fromFile(file).onError(error -> {
                    onPdfError(error);
                }).load();
            } else {
                initExtra();
            }
        } catch (Exception e) {
            Logger.error("FileReaderActivity=" + e.getMessage());
            initExtra();
        }

    }

    private void onPdfError(Throwable error) {
        LogUtils.a("file reader", new Object[]{error.getMessage()});
        Logger.error("FileReaderActivity= 187" + error.getMessage());
        initExtra();
    }

    private static String getReaderDirPath() {
        return FileUtils.getFile(FILE_READER_DIR).getAbsolutePath();
    }

    private String buildFileName(final String fileUrl) {
        String fileMD5 = EncryptUtils.encryptMD5ToString(fileUrl);
        return fileMD5 + "." + com.blankj.utilcode.util.FileUtils.getFileExtension(fileUrl);
    }

    /**
     * 标题：优先使用传入的文件名，否则从文件路径中解析文件名.
     *
     * @param fileUrl 文件路径.
     * @return Title string.
     */
    private CharSequence getTitleText(String fileUrl) {
        String fileName = "文件预览";
        // An explicit fileName wins. Otherwise a document-type path yields its last segment,
        // URL-decoded so "a%20b.pdf" shows as "a b.pdf". Anything else keeps the default title.
        if (!TextUtils.isEmpty(this.fileName)) {
            fileName = this.fileName;
        } else {
            try {
                if (FileUtils.isDocument(fileUrl)) {
                    fileName = com.blankj.utilcode.util.FileUtils.getFileName(fileUrl);
                    fileName =  EncodeUtils.urlDecode(fileName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_file_reader;
    }

}
