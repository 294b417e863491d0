/*
 * Base request callback that adds a loading dialog and turns failures into user messages before
 * passing them to onError. When given a context, the constructor builds a LoadingDialog. onStart
 * shows that dialog and ties its cancel to the call, and onFinish dismisses it while the owning
 * Activity is not finishing. Transport failures reach onRequestFailure, which maps the exception
 * type to a message, optionally toasts it and wraps it in a TxException. Server failures reach
 * onFailed, which routes by result code.
 */
package com.alleno.njch_public.network.callback;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alleno.njch_public.R;
import com.alleno.njch_public.utils.ToastUtil;
import com.alleno.njch_public.widget.LoadingDialog;
import com.alleno.txutils.HttpManager;
import com.alleno.txutils.db.log.LogUtils2;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.exception.TxException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;

public abstract class HttpCallback<T> extends ApiCallback<T> {
    protected boolean loadingShown = false;
    protected LoadingDialog loadingDialog;
    /**
     * Set only when the context is an Activity; onFinish checks it so no dialog is dismissed for a
     * window that is finishing.
     */
    private Activity activity;

    public HttpCallback() {
    }

    public HttpCallback(Context context) {
        super(context);
        // With a null context no dialog is built, so onStart and onFinish do nothing.
        if (context != null) {
            loadingDialog = new LoadingDialog.Builder(mContext).build();
            if (mContext != null && mContext instanceof Activity) {
                activity = (Activity) mContext;
            }
        }
    }


    public HttpCallback(Context context, boolean isShowToast) {
        super(context, isShowToast);
        // Keeps the requested isShowToast, and builds no loading dialog.
        setIsShowToast(isShowToast);
    }

    public HttpCallback(boolean isShowToast) {
        super(isShowToast);
    }

    @Override
    public void onRequestFailure(Throwable t) {
        LogUtils2.log("===========request failure=========");
        LogUtils2.log(t.toString());
        LogUtils2.log("===========request failure=========");
        String msg = null;
        // Connect and unknown-host errors get the network-check string resource, and timeouts get
        // a slow-network hint. A call whose description contains "Canceled" keeps a null message,
        // so a cancelled request shows no toast.
        if (t instanceof IOException) {
            if (t instanceof ConnectException || t instanceof UnknownHostException)
                msg = HttpManager.getInstance().getContext().getString(R.string.please_check_network);
            else if (t instanceof SocketTimeoutException)
                msg = "网络连接较慢，请检查后重试";
            else {
                if (t.toString().contains("Canceled"))
                    msg = null;
            }
        } else if (t instanceof RuntimeException) {
            // Among runtime errors only IllegalStateException gets a message; every other one goes
            // on with a null message.
            if (t instanceof IllegalStateException) {
                msg = "数据加载失败，请稍后再试";
            }
        } else {
            String str = t.getMessage();
            if (!TextUtils.isEmpty(str)) {
                // A message mentioning "token" leaves msg null, so that failure shows no toast.
                if (str.contains("token")) {
                    msg = null;
                }
            }
        }
        // The toast needs both the flag and a non-empty message, but onError below is called in
        // every case, even with a null message.
        if (mIsShowToast && !TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
        onError(new TxException(msg));
    }

    @Override
    public void onFailed(final TxException e) {
        LogUtils2.log("eeeeeeeeeeeeeeeeee" + e.getResultCode());
        // Codes 500 and 504 are replaced by a fixed message, and 20004 and 304 go to
        // onTokenExpired instead of onError. Every other code passes the original exception to
        // onError unchanged.
        if (e.getResultCode() == 504 || e.getResultCode() == 500) {
            onError(new TxException("网络有问题，请稍后再试"));
        } else if (e.getResultCode() == 20004) {
            // token过期
            onTokenExpired();

        } else if (e.getResultCode() == 304) {
            onTokenExpired();
        } else {
            onError(e);
        }
        e.printStackTrace();
    }

    @Override
    public void onFinish() {
        if (loadingDialog != null && activity != null && !activity.isFinishing()) {
            LogUtils2.log("cancel");
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(final Call<T> call) {
        if (loadingDialog != null) {
            // Cancelling the loading dialog cancels the network call it was shown for.
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    call.cancel();
                }
            });

            loadingDialog.show();
        }
    }
}
