/*
 * Wraps a two-button message dialog. Cancel dismisses it, while confirm only calls the registered
 * listener, passing it this popup so it can dismiss the dialog. The setters return this for
 * chaining, and show() and setOnConfirmClick() are other names for showPopup() and
 * setOnServiceClickListener().
 */
package com.alleno.njch_public.module.session.popup;

import android.app.Activity;
import android.view.View;

import com.alleno.txutils.widget.MessageDialog;

/**
 * 在线客服弹框: 确认后交给调用方开始客服会话
 */
public class ServicePopup {

    public interface OnServiceClickListener {
        void onClick(ServicePopup popup, View view);
    }

    private final MessageDialog dialog;
    private OnServiceClickListener listener;

    public ServicePopup(Activity activity) {
        dialog = new MessageDialog(activity)
                .setTitle("在线客服")
                .setMessage("是否联系在线客服?")
                .setNegativeButton("取消", (d, view) -> d.dismiss())
                .setPositiveButton("联系客服", (d, view) -> {
                    // The listener is read at press time, so one set after construction still
                    // applies; with none set, confirm does nothing here.
                    if (listener != null) {
                        listener.onClick(this, view);
                    }
                });
    }

    public ServicePopup setOnServiceClickListener(OnServiceClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ServicePopup setOnConfirmClick(OnServiceClickListener listener) {
        return setOnServiceClickListener(listener);
    }

    public void showPopup() {
        dialog.show();
    }

    public void show() {
        showPopup();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
