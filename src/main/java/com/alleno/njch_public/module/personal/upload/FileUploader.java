/*
 * Uploads local files through FileUploadApi in three ways: one file to a caller-given URL, a batch
 * of images with one request each, or many files in one multipart request. The per-image path
 * compresses each image on a background thread, calls uploadFile for it, and collects returned
 * URLs until every image has answered. A LoadingDialog covers the batch; cancelling it sets a
 * shared flag and cancels every call recorded so far under a lock.
 */
package com.alleno.njch_public.module.personal.upload;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.bilibili.boxing.utils.ImageCompressor;
import com.alleno.njch_public.module.personal.api.FileUploadApi;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.widget.LoadingDialog;
import com.alleno.txutils.FileTransfer;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.GsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUploader {

    static String baseUrl = "https://file-server.example/";
    static FileUploadApi fileApi = ServiceFactory.createService(FileUploadApi.class,baseUrl);
    private static ApiCall uploadCall;
    /**
     * Replaced by a new list on each uploadImages call; the cancel listener keeps its own
     * reference to its batch's list.
     */
    private static List<ApiCall> uploadCalls;
    static UploadCallback callback;

    public interface UploadCallback {
        void onSuccess(List<String> url, String jsonString);

        void onError(TxException t);

        void onCancel();
    }

    /**
     * Sends one file as the form part "file" with no media type, enqueues it with the given
     * callback and returns the call so the caller can cancel it.
     */
    public static ApiCall uploadFile(final Context context, String apiName, String token, Uri uri, HttpCallback<HttpResultNew<String>> httpCallback) {

        String path = uri.getPath();
        // A Uri's path may not be a real file path; only then is it resolved through FileTransfer.
        if (!new File(path).exists()) {
            path = FileTransfer.getPathFromUri(uri);
        }
        FileTransfer.buildTimestampedName(path);
        File file = new File(path);
        RequestBody fileRQ = RequestBody.create(null, file);
        MultipartBody.Part formData = MultipartBody.Part.createFormData("file", file.getName(), fileRQ);
        ApiCall<HttpResultNew<String>> call = fileApi.uploadFileWithUrl(apiName, token, formData);
        call.enqueue(httpCallback);
        return call;
    }

    public static List<ApiCall> uploadImages(final Activity context, String apiName, String token, final List<String> filePaths, UploadCallback uploadCallback) {
        // One-element array gives the anonymous listeners and the worker thread a flag they can
        // all change.
        final boolean[] isCancel = {false};
        uploadCalls = new ArrayList<>();
        final List<ApiCall> batchCalls = uploadCalls;
        final LoadingDialog dialog = new LoadingDialog.Builder(context).build();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                uploadCallback.onCancel();
                // Locks the same list the worker adds to, so each call is cancelled either here or
                // as it is added once the flag is set.
                synchronized (batchCalls) {
                    isCancel[0] = true;
                    for (ApiCall call:batchCalls){
                        if (null != call){
                            call.cancel();
                        }
                    }
                }
            }
        });

        if (context != null && dialog != null) {
            dialog.show();
        }

        final int total = filePaths.size();
        final List<String> urls = new ArrayList<>();
        final List<ApiCall> list = new ArrayList<>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String filePath : filePaths) {
                    File oldFile = new File(filePath);

                    // If compression throws, newPath stays empty and the original file path is
                    // uploaded instead.
                    String newPath = "";
                    try {
                        File file = new ImageCompressor(context).compress(oldFile, 170200);
                        newPath = file.getPath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    uploadCall = uploadFile(context, apiName, token, Uri.parse(TextUtils.isEmpty(newPath) ? filePath : newPath), new HttpCallback<HttpResultNew<String>>() {
                                @Override
                                public void onSuccess(HttpResultNew<String> o) {
                                    handleResult(o);
                                }

                                public void handleResult(HttpResultNew<String> result) {
                                    // URLs arrive in completion order, not file order: with three
                                    // files answering second, third, first, urls holds them in
                                    // that order and onSuccess fires on the third answer.
                                    urls.add(result.getData());
                                    // A failed file adds nothing to urls, so after any failure
                                    // this never reaches total and onSuccess is not called; with
                                    // no files, no upload runs at all.
                                    if (urls.size() >= total) {
                                        if (context != null && dialog != null && !context.isDestroyed()) {
                                            context.runOnUiThread(() -> dialog.dismiss());
                                        }
                                        if (isCancel[0] == false){
                                            // The JSON passed is only of the last result that
                                            // arrived.
                                            uploadCallback.onSuccess(urls, GsonUtils.toJson(result));
                                        }
                                    }
                                }

                                @Override
                                public void onError(TxException e) {
                                    // Each failed upload reports its own error. The other uploads
                                    // are not stopped here. Uploads cancelled with the dialog
                                    // report nothing more.
                                    if (!isCancel[0]) {
                                        uploadCallback.onError(e);
                                    }
                                    // Dismisses on the first failure; the dialog is touched only
                                    // via runOnUiThread and not for a destroyed activity.
                                    if (context != null && dialog != null && !context.isDestroyed()) {
                                        context.runOnUiThread(() -> dialog.dismiss());
                                    }
                                }
                            }
                    );
                    list.add(uploadCall);
                    synchronized (batchCalls) {
                        batchCalls.add(uploadCall);
                        if (isCancel[0]) {
                            uploadCall.cancel();
                        }
                    }
                }
            }
        }).start();
        // The thread fills this list later, so it may still be empty or partial when returned.
        return list;
    }

    /**
     * Sends all files in one request, each as a part named "files" with no media type.
     */
    public static ApiCall uploadFiles(Context context, List<String> filePaths, HttpCallback<HttpResultNew<List<String>>> httpCallback) {
        Map<String, MultipartBody.Part> map = new HashMap<>();
        for (String path : filePaths) {
            File file = new File(path);
            RequestBody fileRQ = RequestBody.create(null, file);
            MultipartBody.Part formData = MultipartBody.Part.createFormData("files", file.getName(), fileRQ);
            // Keyed by file name, so paths sharing a name, such as a/x.jpg and b/x.jpg, keep only
            // the later part; HashMap order also means parts need not follow filePaths.
            map.put(file.getName(), formData);
        }
        ApiCall<HttpResultNew<List<String>>> call = fileApi.uploadBatch(new ArrayList<>(map.values()));
        call.enqueue(httpCallback);
        return call;
    }


}
