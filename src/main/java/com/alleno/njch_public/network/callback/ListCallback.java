/*
 * Callback for responses whose data is a list. It is built on HttpCallback, so it keeps the
 * loading dialog and the failure handling. onSuccess(Object) casts the raw response to
 * HttpResultNew of List<T> without a check and passes it to handleResult, which subclasses may
 * also call directly.
 */
package com.alleno.njch_public.network.callback;

import android.content.Context;

import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

/**
 * Unwraps a list response. A non-zero code goes to onError, an empty list to onEmpty, and a
 * non-empty list to onSuccess(List).
 */
public abstract class ListCallback<T> extends HttpCallback {
    public ListCallback(boolean isShowToast) {
        super(isShowToast);
    }

    public ListCallback(Context context) {
        super(context);
    }

    public ListCallback() {
        super();
    }

    public ListCallback(Context context, boolean isShowToast) {
        super(context, isShowToast);
        // This constructor applies the isShowToast value that was passed.
        setIsShowToast(isShowToast);
    }

    @Override
    public void onSuccess(Object o) {
        HttpResultNew<List<T>> result = (HttpResultNew<List<T>>) o;
        handleResult(result);
    }

    public void handleResult(HttpResultNew<List<T>> result) {
        // A non-zero code, e.g. 401 with message m, becomes onError(TxException(401, m)), and the
        // data is never read.
        if (result.getCode() != 0) {
            onError(new TxException(result.getCode(), result.getMessage()));
            return;
        }
        final List<T> data = result.getData();
        // With code 0, a list such as [a, b] goes to onSuccess(data), while [] goes to onEmpty.
        if (data instanceof List) {
            if (data != null) {
                if (data.size() > 0) {
                    onSuccess(data);
                } else {
                    onEmpty();
                }
            } else {
                onEmpty();
            }
        } else {
            onError(new TxException("数据格式错误"));
        }
    }

    protected abstract void onEmpty();

    protected abstract void onSuccess(List<T> data);
}
