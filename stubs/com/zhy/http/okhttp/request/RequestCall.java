// Stand-in for zhy okhttputils' RequestCall (see com.zhy.http.okhttp.OkHttpUtils): one request,
// run with execute(callback), stopped with cancel().
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Call call;

    public RequestCall(Request request) {
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
    }

    /**
     * Callbacks always get id 0, and okhttputils' onBefore and onAfter are never called.
     */
    public <T> void execute(final Callback<T> callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                OkHttpUtils.runOnMain(() -> callback.onError(c, e, 0));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    T result = callback.parseNetworkResponse(response, 0);
                    OkHttpUtils.runOnMain(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    OkHttpUtils.runOnMain(() -> callback.onError(c, e, 0));
                } finally {
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        call.cancel();
    }
}
