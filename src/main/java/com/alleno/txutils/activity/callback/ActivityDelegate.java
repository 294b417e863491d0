/*
 * Lists what a page activity provides: navigation, toast and error display, logging, Intent
 * handling, and the layout, view and data setup steps.
 */
package com.alleno.txutils.activity.callback;

import android.content.Intent;

import com.alleno.txutils.network.exception.TxException;

/**
 * Activity 委托接口
 */
public interface ActivityDelegate {

    void startIntent(Intent intent);

    void openActivity(Class<?> clazz);

    void showToast(String message);

    void showToast(int message);

    void showError(TxException e);

    void showShortToast(String message);

    void showShortToast(int message);

    void logObject(Object object);

    void handleIntent(Intent intent);

    int getLayoutId();

    void initView();

    void initData();
}
