/*
 * Broadcast receiver that turns each connectivity change into one of four codes and passes it to a
 * single observer. A lazily created shared instance holds that observer; setting a new one
 * replaces the old, and while none is set every broadcast is ignored.
 */
package com.alleno.txutils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化广播: 0 无网络, 1 WiFi, 2 移动网络, 3 其他
 */
public class NetStateReceiver extends BroadcastReceiver {
    private static NetStateReceiver instance;
    private NetStateObserver observer;

    public interface NetStateObserver {
        void onStateChanged(int networkType);
    }

    /**
     * Synchronized so that two threads cannot each create their own instance.
     */
    public static synchronized NetStateReceiver getInstance() {
        if (instance == null) {
            instance = new NetStateReceiver();
        }
        return instance;
    }

    public void setObserver(NetStateObserver observer) {
        this.observer = observer;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored too, so registering the receiver for extra actions has no
        // effect.
        if (observer == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        int type;
        // Null info, from a missing service or from no active network, counts as no network before
        // any type check.
        if (info == null || !info.isConnected()) {
            type = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = 1;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            type = 2;
        } else {
            type = 3;
        }
        observer.onStateChanged(type);
    }
}
