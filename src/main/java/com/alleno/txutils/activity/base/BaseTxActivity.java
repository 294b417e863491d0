/*
 * Runs a fixed creation sequence: the beforeCreate hook, the framework onCreate, the afterCreate
 * hook, layout inflation, ButterKnife binding, then initView and initData. It also implements
 * ActivityDelegate's navigation, toast and logging helpers. RxJava subscriptions registered
 * through addSubscription are held for the activity's lifetime and unsubscribed in onDestroy.
 * Analytics are told about every resume and pause, and resource lookups are routed through
 * ResourceUtil.
 */
package com.alleno.txutils.activity.base;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alleno.txutils.activity.callback.ActivityDelegate;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.ResourceUtil;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.util.analytics.AnalyticsProxy;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class BaseTxActivity extends AppCompatActivity implements ActivityDelegate {

    protected List<Subscription> subscriptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // beforeCreate runs before AppCompatActivity's own onCreate, so anything a subclass does
        // here happens ahead of the framework's setup.
        beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        afterCreate(savedInstanceState);
        ActivityStack.getInstance().onActivityDestroyed(this);
        // A layout id of 0 skips setContentView and leaves the content to the subclass;
        // ButterKnife.bind below still runs against whatever content exists.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public Resources getResources() {
        // Every resource lookup from this activity goes through ResourceUtil, which receives the
        // framework's resources and returns the object actually used.
        return ResourceUtil.getResources(this, super.getResources());
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }


    protected void beforeCreate(Bundle savedInstanceState) {

    }

    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Entries that are already unsubscribed are skipped, and the list itself is not cleared.
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsProxy.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsProxy.getInstance().onPause(this);
    }

    @Override
    public void openActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    @Override
    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void showToast(String message) {
        ToastUtils2.showShortIfNotEmpty(this, message);
    }

    @Override
    public void showToast(int message) {
        ToastUtils2.showShort(this, message);
    }

    @Override
    public void showError(TxException e) {
        showToast(e.getDetailMessage());
    }

    @Override
    public void showShortToast(String message) {
        ToastUtils2.showShortIfNotEmpty(this, message);
    }

    @Override
    public void showShortToast(int message) {
        ToastUtils2.showLong(this, message);
    }

    @Override
    public void logObject(Object object) {
        Logger.log(object);
    }
}
