/*
 * Uploads a local file as a multipart form through the shared OkHttp client, and downloads files
 * through OkHttpUtils on that same client, so both pass the session and server interceptors.
 * Upload results are parsed as HttpResultNew and handed to the callback on the UI thread.
 */
package com.alleno.txutils;

import android.net.Uri;
import android.text.TextUtils;

import com.alleno.txutils.network.callback.FileDownloadCallback;
import com.alleno.txutils.network.callback.UploadCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传与下载
 */
public class FileTransfer {
    private static final String UPLOAD_URL = "https://file-server.example/upload";

    public static String getUploadUrl() {
        return UPLOAD_URL;
    }

    public static String getAuthHeader() {
        // Built from the stored access token on each call, so a changed login applies to the next
        // request.
        return "Bearer " + UserSession.getInstance().getAccessToken(HttpManager.getInstance().getContext());
    }

    /** Uri 对应的本地文件路径 (content:// 先复制到缓存) */
    public static String getPathFromUri(Uri uri) {
        // file URIs already carry the path; others, such as content URIs, go through UriUtils, and
        // a URI that cannot be turned into a file gives null.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = UriUtils.uri2File(uri);
        return file == null ? null : file.getAbsolutePath();
    }

    /** 带时间戳的文件名, 如 /a/b/photo.jpg → photo_1700000000000.jpg */
    public static String buildTimestampedName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        String stamp = "_" + System.currentTimeMillis();
        // With no dot the stamp is appended (README gives README_<ms>). Only the last dot counts,
        // so a.tar.gz gives a.tar_<ms>.gz, and a leading dot puts the stamp first: .cfg gives
        // _<ms>.cfg.
        return dot < 0 ? name + stamp : name.substring(0, dot) + stamp + name.substring(dot);
    }

    /** 上传到文件服务器, 成功时得到文件地址 */
    public static void uploadFileAuto(Uri uri, final UploadCallback<String> callback) {
        String path = getPathFromUri(uri);
        // A missing file is reported at once on the caller's thread, before any request is made.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            callback.onError(new TxException("文件不存在"));
            return;
        }
        File file = new File(path);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, null))
                .build();
        // Because the header is already set here, the session interceptor leaves it alone, while
        // the server interceptor still sends the request to the configured server.
        Request request = new Request.Builder().url(UPLOAD_URL).header("Authorization", getAuthHeader()).post(body).build();
        ServiceFactory.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every IOException is reported with the CONNECT_TIMEOUT code and its message.
                ThreadUtils.runOnUiThread(() -> callback.onError(new TxException(TxException.CONNECT_TIMEOUT, e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                HttpResultNew<String> result = null;
                try {
                    // A body that is empty or is not JSON of this shape leaves result null, which
                    // is then reported with the HTTP status code and message.
                    result = new Gson().fromJson(json, new TypeToken<HttpResultNew<String>>() {
                    }.getType());
                } catch (RuntimeException ignored) {
                }
                final HttpResultNew<String> r = result;
                ThreadUtils.runOnUiThread(() -> {
                    if (r == null) {
                        callback.onError(new TxException(response.code(), response.message()));
                    } else if (r.getCode() != 0) {
                        callback.onError(new TxException(r));
                    } else {
                        callback.onSuccess(r.getData());
                    }
                });
            }
        });
    }

    /** 下载到 dir/name, 以地址为 tag (可用 OkHttpUtils.cancelTag(url) 取消) */
    public static RequestCall downloadFile(String url, String dir, String name, final FileDownloadCallback callback) {
        // Points OkHttpUtils at the shared client on every call, so downloads get the same
        // interceptors and timeouts.
        OkHttpUtils.initClient(ServiceFactory.getClient());
        RequestCall call = OkHttpUtils.get().url(url).tag(url).build();
        call.execute(new FileCallBack(dir, name) {
            @Override
            public void inProgress(float progress, long total, int id) {
                // Progress comes as a fraction; 0.456 becomes 45.
                callback.onProgress((int) (progress * 100), total);
            }

            @Override
            public void onError(okhttp3.Call c, Exception e, int id) {
                callback.onError(new TxException(e.getMessage() == null ? "下载失败" : e.getMessage()));
            }

            @Override
            public void onResponse(File response, int id) {
                callback.onSuccess(response);
            }
        });
        return call;
    }

    public static RequestCall downloadFileCall(String url, String dir, String name, FileDownloadCallback callback) {
        return downloadFile(url, dir, name, callback);
    }

    /** 先删除同名的旧文件再下载 */
    public static RequestCall downloadFileChecked(String url, String dir, String name, FileDownloadCallback callback) {
        File old = new File(dir, name);
        if (old.exists()) {
            old.delete();
        }
        return downloadFile(url, dir, name, callback);
    }
}
