/*
 * Shows an ongoing call as a small draggable overlay window once the caller leaves the call
 * screen. The static entry points check that the calling activity is alive, that the running flag
 * is clear, that TRTCMainActivity is in the activity stack and that overlay permission is granted.
 * Only then do they start this service, open the activity registered for a fixed action and start
 * the keep-alive service. onCreate adds the overlay, binds its views, hands a tile from
 * CCAVFloatHelper.videoLayout and the overlay's video container to
 * CCAVFloatHelper.setLocalRemoteViews, registers a TRTC listener and starts a one-second
 * elapsed-time timer. The static fields avType, startIntent, running and videoView carry state
 * between the static calls and the instance, and onDestroy cancels the timer, removes the overlay
 * and clears running.
 */
package com.cyvofen.xkvideolibrary.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.service.KeepAliveService;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.ToastUtils2;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;
import com.cyvofen.xkvideolibrary.CCAVFloatHelper;
import com.cyvofen.xkvideolibrary.CusVideoView;
import com.cyvofen.xkvideolibrary.R;
import com.cyvofen.xkvideolibrary.trtc.TRTCVideoViewLayout;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 悬浮窗口Service
 */
public class FloatVideoWindowService extends Service {
    private static final String logTag = "FloatVideoWindowService: ";
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    private Timer timer;
    private static Context appContext;
    private int viewX;
    private int viewY;
    private LayoutInflater inflater;
    private boolean dragged;// 是否发生过拖动
    private int downX;
    private int downY;
    private int rawX;
    private int rawY;
    private int lastRawX;
    private int lastRawY;
    private View floatView;
    private LinearLayout callInfoLayout;
    /**
     * Read only in initViews, so it must be set before the service is created; any value other
     * than "audio" selects the video icon.
     */
    private static String avType = "video";
    /**
     * Kept so stopFloatService stops the same service that was started; while it is still null,
     * stopFloatService only stops the keep-alive service.
     */
    private static Intent startIntent;

    /**
     * Overlay container that receives the call video; it is static and is set to null in
     * onDestroy.
     */
    private static TXCloudVideoView videoView;
    /**
     * Set true when the start is requested, before onCreate has run, and reset only in onDestroy,
     * so quick repeated calls to startIfPermitted are ignored in between.
     */
    public static boolean running;
    private TextView timeText;

    /**
     * Stores the call type for the next onCreate, then runs the same checks as startIfPermitted.
     */
    public static void startWithType(Activity activity, String _avType) {
        avType = _avType;
        startIfPermitted(activity);
    }

    public static void startIfPermitted(final Activity activity) {
        //页面finish或者已销毁时，不弹出悬浮窗
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        //已经运行了防止快速重复调用
        if (running) {
            return;
        }
        //TRTCMainActivity 不在栈中时不启动
        if (ActivityStack.getInstance().findActivityByName("TRTCMainActivity") == null) {
            return;
        }

        // From Build.VERSION_CODES.M the draw-over-other-apps grant is required; when it is
        // missing, the service starts only from the onGranted callback, after the user has
        // answered the system request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.isGrantedDrawOverlays()) {
                ToastUtils2.showLong("需要打开悬浮窗权限");
                PermissionUtils.requestDrawOverlays(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        startFloatService(activity);
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils2.showLong("需要打开悬浮窗权限");
                    }
                });
            } else {
                startFloatService(activity);
            }
        } else {
            startFloatService(activity);
        }
    }

    /**
     * Marks running only after both starts are issued; the activity opened through the fixed
     * action is what moves the call screen out of the foreground.
     */
    private static void startFloatService(Activity activity) {
        Logger.log(logTag + "startFloatService", new Object[0]);
        startIntent = new Intent(activity, FloatVideoWindowService.class);
        activity.startService(startIntent);
        Intent intent = new Intent("com.alleno.njch_public.home_activity");
        activity.startActivity(intent);
        running = true;
        KeepAliveService.start(activity); // 开启 keep alive 服务
    }

    /**
     * The timer thread computes the text and posts it to the main looper, because views may only
     * be changed on the main thread. Elapsed seconds are counted from
     * CCAVFloatHelper.startTimeSeconds, e.g. 125 s gives "02:05"; minutes are not split into
     * hours, so 3725 s gives "62:05".
     */
    private void startTimer() {
        final Handler handler = new Handler(Looper.getMainLooper());
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                final long startTimeSeconds = CCAVFloatHelper.startTimeSeconds;
                final long skipTimeSeconds = System.currentTimeMillis() / 1000 - startTimeSeconds;
                final String text = String.format(Locale.CHINA, "%02d:%02d",
                        skipTimeSeconds / 60, skipTimeSeconds % 60);
                handler.post(() -> setTimeText(text));
            }

            private void setTimeText(String text) {
                if (timeText != null) {
                    timeText.setText(text);
                }
            }
        }, 0, 1000);
    }

    /**
     * The keep-alive service is stopped even when startIntent is null; running is cleared only
     * when onDestroy follows the stop.
     */
    public static void stopFloatService(Context context) {
        Logger.log(logTag + "stopService: startIntent = " + startIntent, new Object[0]);
        if (startIntent != null) {
            context.stopService(startIntent);
        }
        KeepAliveService.stop(context); // 停止 keep alive 服务
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //动态加载悬浮窗布局，设置悬浮窗口属性以及显示通话计时
        addFloatView();
        initViews();
        startTimer();
    }

    /**
     * Both branches show the call info panel and hide the video container; they differ only in
     * which icon is drawn.
     */
    private void initViews() {
        callInfoLayout = (LinearLayout) floatView.findViewById(R.id.ll_call_info);
        videoView = floatView.findViewById(R.id.float_video_view);
        timeText = floatView.findViewById(R.id.tv_time);
        FrameLayout rootLayout = floatView.findViewById(R.id.fl_root);
        ImageView avTypeIcon = floatView.findViewById(R.id.iv_av_type);
        if ("audio".equals(avType)) {
            callInfoLayout.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            rootLayout.setBackgroundResource(R.drawable.bg_corner_white);
            avTypeIcon.setImageResource(R.drawable.icon_audio);
        } else {
            callInfoLayout.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            rootLayout.setBackgroundResource(R.drawable.bg_corner_white);
            avTypeIcon.setImageResource(R.drawable.icon_video);
        }
        avTypeIcon.setColorFilter(getColor(R.color.tx_colorPrimary));
        // The drag listener returns true on an UP that follows movement, which keeps the click
        // handler below from firing, so only a tap reopens the call screen.
        rootLayout.setOnTouchListener(new DragTouchListener());
        rootLayout.setOnClickListener(v -> CCAVFloatHelper.launchReturnActivity(this));
        initTrtcListener();
    }

    /**
     * Clears the overlay container, picks the layout tile whose user id matches
     * CCAVFloatHelper.deviceToken or falls back to tile 0, and passes both to setLocalRemoteViews
     * before registering the call listener on the shared TRTCCloud instance.
     */
    private void initTrtcListener() {
        videoView.removeAllViews();
        TRTCVideoViewLayout mTRTCVideoViewLayout = CCAVFloatHelper.videoLayout;
        CusVideoView cusVideoView = mTRTCVideoViewLayout.findVideoViewByUserId(CCAVFloatHelper.deviceToken);
        if (cusVideoView == null) {
            cusVideoView = mTRTCVideoViewLayout.getVideoViewAt(0);//默认使用0
        }
        CCAVFloatHelper.setLocalRemoteViews(cusVideoView, videoView);
        TRTCCloud trtcCloud = TRTCCloud.sharedInstance(this);
        trtcCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                super.onUserVideoAvailable(userId, available);
                Logger.log(logTag + String.format("onUserVideoAvailable: userId=%s available=%s", userId, available), new Object[0]);
            }

            @Override
            public void onUserExit(String userId, int reason) {
                Logger.log(logTag + String.format("onUserExit: userId=%s reason=%s", userId, reason), new Object[0]);
                // Only the departure of the user whose id equals CCAVFloatHelper.deviceToken ends
                // the call: the overlay and keep-alive services stop, the room is exited and any
                // activities of the return class are finished.
                if (TextUtils.equals(CCAVFloatHelper.deviceToken, userId)) {
                    stopFloatService(FloatVideoWindowService.this);
                    trtcCloud.exitRoom();
                    if (CCAVFloatHelper.returnActivity != null) {
                        ActivityStack.getInstance().finishActivitiesOfClass(CCAVFloatHelper.returnActivity);
                    }
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {
        public FloatVideoWindowService getService() {
            return FloatVideoWindowService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Removes the overlay from the same WindowManager that added it and clears running so that
     * startIfPermitted can show the overlay again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
        videoView = null;
        running = false;
    }

    /**
     * Uses the application context's WindowManager, so the overlay is not tied to any activity
     * window. It starts at the left edge, half way down the display: on a display 2400 px tall, y
     * is 1200.
     */
    private void addFloatView() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = createLayoutParams();
        // 设置悬浮窗显示的位置
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        layoutParams.x = 0;
        layoutParams.y = windowManager.getDefaultDisplay().getHeight() / 2;
        inflater = LayoutInflater.from(getApplicationContext());
        floatView = inflater.inflate(R.layout.meeting_float_video_layout, null);
        // 添加view
        windowManager.addView(floatView, layoutParams);
    }

    /**
     * Also assigns the layoutParams field. The overlay type is TYPE_APPLICATION_OVERLAY from
     * Build.VERSION_CODES.O and TYPE_PHONE before it; being not focusable and not touch-modal lets
     * touches outside the small window reach the app beneath.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL //下面的View可以拿到MotionEvent事件
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
        ;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSPARENT;
        return layoutParams;
    }

    /**
     * Moves the window by the finger's raw screen delta between events; raw coordinates are needed
     * because the view itself moves. For example, going from raw (500, 900) to (520, 880) shifts x
     * by +20 and y by -20.
     */
    private class DragTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragged = false;
                    lastRawX = (int) motionEvent.getRawX();
                    lastRawY = (int) motionEvent.getRawY();
                    downX = (int) motionEvent.getRawX();
                    downY = (int) motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    rawX = (int) motionEvent.getRawX();
                    rawY = (int) motionEvent.getRawY();
                    layoutParams.x += rawX - lastRawX;
                    layoutParams.y += rawY - lastRawY;
                    windowManager.updateViewLayout(floatView, layoutParams);
                    lastRawX = rawX;
                    lastRawY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    viewX = (int) motionEvent.getRawX();
                    viewY = (int) motionEvent.getRawY();
                    // A difference of at least 1 px between the raw screen positions at DOWN and
                    // UP marks the gesture as dragged.
                    if (Math.abs(downX - viewX) >= 1 || Math.abs(downY - viewY) >= 1) {
                        dragged = true;
                    }
                    break;
                default:
                    break;
            }
            // Returns false for DOWN and MOVE so the view keeps getting the gesture; only an UP
            // after movement returns true and consumes the event.
            return dragged;
        }

    }
}
