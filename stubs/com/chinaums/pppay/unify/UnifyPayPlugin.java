// Stand-in for UnionPay (chinaums) unified payment's UnifyPayPlugin, a payment service: no payment client runs,
// so every request is answered unpaid, "1000" (cancelled by the user), to the listener if one is set.
package com.chinaums.pppay.unify;

import android.content.Context;

public class UnifyPayPlugin {
    private static final UnifyPayPlugin INSTANCE = new UnifyPayPlugin();
    private UnifyPayListener listener;

    public static UnifyPayPlugin getInstance(Context context) {
        return INSTANCE;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public UnifyPayListener getListener() {
        return listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        if (listener != null) {
            listener.onResult("1000", "cancelled");
        }
    }
}
