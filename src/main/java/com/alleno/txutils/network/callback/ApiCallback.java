/*
 * Base callback driven by ApiCall.enqueue. Both failure hooks route to onError by default, and
 * onError shows the detail message as a short toast. Subclasses implement onSuccess and override
 * the other hooks as needed.
 */
package com.alleno.txutils.network.callback;

import android.content.Context;
import android.text.TextUtils;

import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.util.ToastUtils2;

import retrofit2.Call;

/**
 * 请求回调: onStart → onSuccess / onFailed(code 非0 或 HTTP 错误) / onRequestFailure(网络) → onFinish
 */
public abstract class ApiCallback<T> {
    protected Context mContext;
    /**
     * Toasts are on unless a constructor or setIsShowToast turns them off.
     */
    protected boolean mIsShowToast = true;

    public ApiCallback() {
    }

    public ApiCallback(Context context) {
        mContext = context;
    }

    public ApiCallback(Context context, boolean isShowToast) {
        mContext = context;
        mIsShowToast = isShowToast;
    }

    public ApiCallback(boolean isShowToast) {
        mIsShowToast = isShowToast;
    }

    public void setIsShowToast(boolean isShowToast) {
        mIsShowToast = isShowToast;
    }

    /**
     * Receives the Retrofit call before it is queued, for example to keep it for cancelling.
     */
    public void onStart(Call<T> call) {
    }

    public abstract void onSuccess(T data);

    /** 服务端返回了失败 */
    public void onFailed(TxException e) {
        onError(e);
    }

    /** 请求没有得到响应 */
    public void onRequestFailure(Throwable t) {
        // Any request that got no response is reported with the CONNECT_TIMEOUT code, carrying the
        // throwable's message.
        onError(new TxException(TxException.CONNECT_TIMEOUT, t.getMessage()));
    }

    public void onError(TxException e) {
        // No toast is shown when the detail message is empty.
        if (mIsShowToast && !TextUtils.isEmpty(e.getDetailMessage())) {
            ToastUtils2.showShort(mContext, e.getDetailMessage());
        }
    }

    public void onTokenExpired() {
        // Reports INVALID_TOKEN through onError with no message.
        onError(new TxException(TxException.INVALID_TOKEN, null));
    }

    public void onFinish() {
    }
}
