/*
 * Base subscriber that shows a ProgressDialog on onStart and dismisses it on onCompleted or
 * onError, toasting the error message when showErrorToast is true. Subclasses handle onNext. Only
 * the Context-only constructor creates a dialog; the others either take one ready-made or leave it
 * null.
 */
package com.alleno.txutils.network.result;

import android.app.ProgressDialog;
import android.content.Context;

import com.alleno.txutils.HttpManager;
import com.alleno.txutils.R;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ToastUtils2;

import rx.Subscriber;

/**
 * 封装Subscriber, 加入进度对话框, 增加错误信息提示
 */
public abstract class ProgressSubscriber<T extends HttpResultNew> extends Subscriber<T> {
    /**
     * May be null, in which case showing and dismissing are both skipped.
     */
    protected ProgressDialog progressDialog;
    private Context context;
    /**
     * Defaults to true, so constructors without the flag keep error toasts on.
     */
    protected boolean showErrorToast = true;


    public ProgressSubscriber() {
    }

    public ProgressSubscriber(ProgressDialog progressDialog,boolean showErrorToast) {
        this.progressDialog = progressDialog;
        this.showErrorToast = showErrorToast;
    }

    public ProgressSubscriber(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;

    }

    /**
     * Unlike the Context-only constructor, this one creates no dialog, so no progress is shown.
     */
    public ProgressSubscriber(Context context, boolean showErrorToast) {
        this.context = context;
        this.showErrorToast = showErrorToast;

    }

    public ProgressSubscriber(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;

    }

    public ProgressSubscriber(Context context) {
        this.context = context;
        // A null context leaves the dialog null, so no progress is shown.
        if (context != null) {
            progressDialog = new ProgressDialog(context);
        }


    }

    @Override
    public void onStart() {
        showProgress();
    }

    @Override
    public void onCompleted() {
        dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        // The dialog is dismissed before the toast and before any subclass handling.
        dismissProgress();
        if (showErrorToast) {
            ToastUtils2.showShort(e.getMessage());
        }
    }

    private void showProgress() {
        if (progressDialog != null) {
            // The dialog is reconfigured before every show, so a dialog passed in by the caller
            // has its message overwritten.
            configureProgressDialog();
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void configureProgressDialog() {
        // Takes the text from HttpManager's context, not the stored one, so HttpManager must be
        // set up before any subscriber with a dialog starts.
        progressDialog.setMessage(HttpManager.getInstance().getContext().getString(R.string.tx_loading));
        // The back key may close the dialog, but a touch outside it may not.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }


}
