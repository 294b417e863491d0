/*
 * Lets Retrofit service interfaces return ApiCall. FACTORY adapts each Retrofit Call into an
 * ApiCall, and enqueue sends the request and hands the outcome to an ApiCallback on the main
 * thread. The callback gets onStart first, then one of onFailed, onSuccess or onRequestFailure,
 * and onFinish last, even if a handler throws. execute is the blocking path, and cancel stops the
 * wrapped call.
 */
package com.alleno.txutils.network;

import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.callback.DataCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 接口方法的返回值: 包装 Retrofit Call, 把结果分发给 ApiCallback
 */
public class ApiCall<T> {

    /** 让 Retrofit 接口方法返回 ApiCall */
    public static final CallAdapter.Factory FACTORY = new CallAdapter.Factory() {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit this factory does not handle the return type, so it
            // goes on to the next factory.
            if (getRawType(returnType) != ApiCall.class) {
                return null;
            }
            // For ApiCall<HttpResultNew<X>>, the converter is asked to parse HttpResultNew<X>; a
            // raw ApiCall falls back to Object.
            final Type responseType = returnType instanceof ParameterizedType
                    ? getParameterUpperBound(0, (ParameterizedType) returnType) : Object.class;
            return new CallAdapter<Object, ApiCall<?>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public ApiCall<?> adapt(Call<Object> call) {
                    return new ApiCall<>(call);
                }
            };
        }
    };

    /**
     * A Retrofit Call runs once only, so each ApiCall can be enqueued or executed a single time.
     */
    private final Call<T> call;

    public ApiCall(Call<T> call) {
        this.call = call;
    }

    /**
     * 异步请求. code 非0 与 HTTP 错误走 onFailed, 网络错误走 onRequestFailure;
     * DataCallback 收到的是 data; 回调在主线程
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void enqueue(final ApiCallback<?> apiCallback) {
        // The raw type lets one path pass either the whole body or its data to onSuccess, whatever
        // the callback's type parameter is.
        final ApiCallback callback = apiCallback;
        // Runs synchronously on the caller's thread, before the request is queued.
        callback.onStart(call);
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                // Posting to the main looper puts every handler on the main thread, whichever
                // thread Retrofit calls back on.
                new Handler(Looper.getMainLooper()).post(() -> dispatch(response));
            }

            private void dispatch(Response<T> response) {
                try {
                    T body = response.body();
                    // The order matters. An HTTP error goes first; a 200 whose HttpResultNew code
                    // is not 0 goes to onFailed; a DataCallback with code 0 gets only getData();
                    // anything else gets the full body.
                    if (!response.isSuccessful()) {
                        callback.onFailed(new TxException(response.code(), response.message()));
                    } else if (body instanceof HttpResultNew && ((HttpResultNew) body).getCode() != 0) {
                        callback.onFailed(new TxException((HttpResultNew) body));
                    } else if (callback instanceof DataCallback && body instanceof HttpResultNew) {
                        callback.onSuccess(((HttpResultNew) body).getData());
                    } else {
                        callback.onSuccess(body);
                    }
                } finally {
                    // The finally block makes onFinish run even if onSuccess or onFailed throws;
                    // the exception still propagates after it.
                    callback.onFinish();
                }
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                // A request that got no response goes to onRequestFailure on the main thread,
                // again followed by onFinish.
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        callback.onRequestFailure(t);
                    } finally {
                        callback.onFinish();
                    }
                });
            }
        });
    }

    /** 同步请求, 返回响应体; HTTP 错误抛出 IOException */
    public T execute() throws IOException {
        // Blocks the calling thread; network errors propagate as the IOException thrown by
        // Retrofit.
        Response<T> response = call.execute();
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        // No business-code check is made here, so a body with a non-zero code is returned as is.
        return response.body();
    }

    public void cancel() {
        call.cancel();
    }
}
