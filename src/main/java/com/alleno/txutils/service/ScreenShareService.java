/*
 * Runs as a started service that shows a foreground notification saying the screen is being
 * shared. The static startService and stopService helpers start and stop it with an explicit
 * intent, and binding returns no interface. The notification is posted from onCreate, so it
 * appears once each time the service is created, not on every start request.
 */
package com.alleno.txutils.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.StringUtils;
import com.alleno.txutils.R;

/**
 * Description: 屏幕采集服务
 */
public class ScreenShareService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Clients cannot bind; the service is driven only through startService and stopService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();
    }

    /**
     * 显示前台Notification
     */
    public void startForegroundNotification() {
        // Any exception while building or posting the notification is swallowed, leaving the
        // service running without foreground status.
        try {
            // Notification channels need API 26, so on older versions nothing is posted and the
            // service stays in the background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent nfIntent = new Intent(this, ScreenShareService.class);
                // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
                // passed there and 0 on older versions.
                PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                        PendingIntent.getActivity(this, 0, nfIntent, PendingIntent.FLAG_IMMUTABLE) :
                        PendingIntent.getActivity(this, 0, nfIntent, 0);
                // This channel id must match the one created below, or the notification cannot be
                // shown.
                Notification notification = new NotificationCompat.Builder(this, "com.alleno.njch_public.MediaService")
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_eye_open)) //设置通知的图标
                        .setSmallIcon(R.drawable.ic_eye_open)
                        .setContentTitle(StringUtils.getString(R.string.app_name))
                        .setContentText("正在共享屏幕")
                        .setContentIntent(pendingIntent)
                        .build();
                // Creating a channel whose id already exists adds no duplicate, so repeating this
                // on each onCreate is harmless.
                NotificationChannel channel = new NotificationChannel("com.alleno.njch_public.MediaService",
                        "com.alleno.njch_public.channel_media_service", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("com.alleno.njch_public.channel_media_service_desc");
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
                // A foreground notification id must be nonzero.
                startForeground(1, notification);
            }
        } catch (Exception ignore) {
        }
    }

    public static void startService(Context context) {
        context.startService(new Intent(context, ScreenShareService.class));
    }


    /**
     * A started service is stopped by one stopService call however many times it was started.
     */
    public static void stopService(Context context) {
        context.stopService(new Intent(context, ScreenShareService.class));
    }

}
