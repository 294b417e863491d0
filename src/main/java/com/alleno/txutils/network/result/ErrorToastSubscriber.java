/*
 * Supplies a default onFailure that shows the failure text as a short toast when showErrorToast is
 * set, so subclasses only need onSuccess. The constructors just forward to ResultSubscriber.
 */
package com.alleno.txutils.network.result;

import android.app.ProgressDialog;
import android.content.Context;

import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ToastUtils2;

/**
 * 对于错误响应, 进行统一的提示
 */
public abstract class ErrorToastSubscriber<T extends HttpResultNew> extends ResultSubscriber<T> {
    public ErrorToastSubscriber() {
    }

    public ErrorToastSubscriber(boolean showErrorToast) {
        super(showErrorToast);
    }

    public ErrorToastSubscriber(ProgressDialog progressDialog, boolean showErrorToast) {
        super(progressDialog, showErrorToast);
    }

    public ErrorToastSubscriber(ProgressDialog progressDialog) {
        super(progressDialog);
    }

    public ErrorToastSubscriber(Context context, boolean showErrorToast) {
        super(context, showErrorToast);
    }

    public ErrorToastSubscriber(Context context) {
        super(context);
    }


    @Override
    protected void onFailure(TxException exception) {
        if (showErrorToast)
            ToastUtils2.showShort(exception.getDetailMessage());
    }
}
