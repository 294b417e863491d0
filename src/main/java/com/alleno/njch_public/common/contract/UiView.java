/*
 * Contract for fragment-style screens: root view, state restore, content layout, view setup, data
 * loading and display, messages, toasts, title resource and navigation.
 */
package com.alleno.njch_public.common.contract;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alleno.txutils.network.exception.TxException;

public interface UiView {

    View getRootView();

    /**
     * Receives a saved Bundle from which the screen rebuilds its state.
     */
    void restoreState(Bundle state);

    int getContentLayout();

    void initView();

    void loadData();

    void showData(Object data);

    void showError(TxException e);

    void showMessage(String msg);

    void showToast(String msg);

    void showToastRes(int msgResId);

    void setTitleRes(int resId);

    void startActivity(Class<?> clazz);

    void startActivityWithIntent(Intent intent);
}
