/*
 * Wraps each downstream subscriber so that successful results pass through onNext and failed ones
 * are turned into a TxException sent through onError. The exception is the INVALID_TOKEN code,
 * which opens the configured login screen and sends the subscriber nothing for that result.
 * onStart is always forwarded. Completion and error signals are forwarded only while the
 * downstream is still subscribed.
 */
package com.alleno.txutils.network.result;

import android.content.Context;
import android.content.Intent;

import com.alleno.txutils.HttpManager;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.google.gson.Gson;

import rx.Observable;
import rx.Subscriber;

/**
 * 统一处理请求响应的 Operator
 */
public final class HttpResultOperator<T extends HttpResultNew> implements Observable.Operator<T, T> {

    private final Gson gson;

    public HttpResultOperator(Context context, Gson gson) {
        this.gson = gson;
    }

    @Override
    public Subscriber<? super T> call(final Subscriber<? super T> subscriber) {

        return new Subscriber<T>() {

            @Override
            public void onStart() {
                // Forwarding onStart lets a ProgressSubscriber downstream show its dialog.
                subscriber.onStart();
            }

            @Override
            public void onCompleted() {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {

                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(e);
                }
            }

            @Override
            public void onNext(T t) {
                handleResult(t);
            }

            public void handleResult(T httpResult) {
                // Checked first so nothing reaches a subscriber after it has unsubscribed.
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                if (!httpResult.isSuccess()) {
                    // For this code the downstream gets neither onNext nor onError for the result;
                    // only later completion or error signals from upstream reach it.
                    if (httpResult.getCode() == TxException.INVALID_TOKEN) {
                        redirectToLogin();
                    } else {
                        // The server's code and message travel inside the TxException.
                        subscriber.onError(new TxException(httpResult));
                    }
                    return;
                }
                subscriber.onNext(httpResult);
            }
        };
    }

    /**
     * Does nothing when no login activity class is configured. FLAG_ACTIVITY_NEW_TASK is added
     * because the context comes from HttpManager and need not be an Activity. The boolean extra
     * tells the login screen that the token expired.
     */
    private void redirectToLogin() {
        Class cls = HttpManager.getInstance().getConfig().getLoginActivityClass();
        if (cls != null) {
            Context context = HttpManager.getInstance().getContext();
            Intent intent = new Intent(context, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_token_expires", true);
            context.startActivity(intent);
        }

    }
}
