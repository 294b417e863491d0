package com.alleno.txutils.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the app's process running while a call goes on in the background (the floating call
 * window): a started service that the system restarts if it is killed.
 */
public class KeepAliveService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, KeepAliveService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, KeepAliveService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
