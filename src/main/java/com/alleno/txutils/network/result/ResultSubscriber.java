/*
 * Turns Rx callbacks into onSuccess and onFailure. Each onNext reaches onSuccess through
 * handleResult. Any error is first handled by ProgressSubscriber, which dismisses the dialog and
 * may toast, then wrapped in a TxException for onFailure.
 */
package com.alleno.txutils.network.result;

import android.app.ProgressDialog;
import android.content.Context;

import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

/**
 * 统一处理网络层成功和错误响应， 转化成业务层的成功和错误响应
 */
public abstract class ResultSubscriber<T extends HttpResultNew>  extends ProgressSubscriber<T>{

    public ResultSubscriber() {
    }

    public ResultSubscriber(ProgressDialog progressDialog, boolean showErrorToast) {
        super(progressDialog, showErrorToast);
    }

    public ResultSubscriber(ProgressDialog progressDialog) {
        super(progressDialog);
    }

    public ResultSubscriber(Context context, boolean showErrorToast) {
        super(context, showErrorToast);
    }

    public ResultSubscriber(boolean showErrorToast) {
        super(showErrorToast);
    }

    public ResultSubscriber(Context context) {
        super(context);
    }

    @Override
    public void onError(Throwable e) {
        // Calling super first closes the dialog before onFailure runs.
        super.onError(e);
        e.printStackTrace();
        // Only the message carries over. A TxException from HttpResultOperator loses its code, so
        // getResultCode() here returns 0; e.g. a 30004 failure with no server text arrives as
        // "用户名或密码错误" with code 0.
        onFailure(new TxException(e.getMessage()));

    }

    @Override
    public void onNext(T t) {
        handleResult(t);
    }

    /**
     * By default every result goes straight to onSuccess. Overriding this lets a subclass inspect
     * a result first.
     */
    public void handleResult(T result) {
        onSuccess(result);
    }

    protected abstract void onSuccess(T result);

    protected abstract void onFailure(TxException exception);


}
