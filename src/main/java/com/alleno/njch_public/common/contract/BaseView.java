/*
 * Contract for activity-style screens: layout id, view and event setup, data and error display,
 * toasts, navigation helpers and a title mode.
 */
package com.alleno.njch_public.common.contract;

import android.content.Intent;

import com.alleno.txutils.network.exception.TxException;

public interface BaseView {
    int getLayoutId();

    void showData(Object obj);

    void showError(TxException e);

    void showLongToast(String msg);

    void showLongToastRes(int resId);

    void initView();

    void initEvent();

    void showToast(String msg);

    void showToastRes(int msgResId);

    void startActivity(Class<?> clazz);

    void startActivityWithIntent(Intent intent);

    void startActivityForResult(Intent intent);

    /**
     * BaseFragmentActivity answers 0 here.
     */
    int getTitleMode();
}
