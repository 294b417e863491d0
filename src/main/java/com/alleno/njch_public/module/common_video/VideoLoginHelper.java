/*
 * Polls for a login to the video socket client while an activity runs. A Timer fires after one
 * second and then every 30 seconds. Each tick moves to the UI thread, reads a stored app id,
 * fetches a sign from the server and passes it to VideoServiceClient.login. The static loginTimer
 * keeps one polling timer live at a time. The static user and ready fields are plain holders that
 * callers set and read, and loggedIn keeps the last login result.
 */
package com.alleno.njch_public.module.common_video;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alleno.njch_public.module.personal.model.User;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.api.VideoApi;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.CommonVideoParams;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.ActivityStack;
import com.cyvofen.xksocket.VideoServiceClient;

import java.util.Timer;
import java.util.TimerTask;

public class VideoLoginHelper {
    private static final String PROVIDER_TENCENT = "tencent";
    private static final String PROVIDER_CHINA_UNICOM = "chinaUnicom";
    private static final String PROVIDER_CHINA_TELECOM = "chinaTelecom";
    private static final String PROVIDER_CHINA_MOBILE = "chinaMobile";
    private static SessionResult.UserBean user;
    private static boolean ready = false;
    /**
     * Holds the current polling timer so that a new startUnifiedLogin call can cancel the previous
     * one.
     */
    private static Timer loginTimer;
    public static final String CUS_EXTRA = "cusExtra";
    /**
     * Set only when a non-empty sign comes back; otherwise it keeps its last value.
     */
    public static boolean loggedIn = false;

    public static void startUnifiedLogin(final Activity activity) {
        // The retry count starts at Integer.MAX_VALUE, so polling in practice ends only on a
        // successful login, when no user is loaded, when the activity is finishing or when a new
        // polling login replaces it. It is a one-element array so the inner
        // classes can decrement it.
        final int[] retryTimes = {Integer.MAX_VALUE};

        if (loginTimer != null) {
            loginTimer.cancel();
        }
        final Timer timer = new Timer();
        loginTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This is checked on the timer thread before posting, so a finishing activity
                // stops the timer instead of queuing more UI work.
                if (activity.isFinishing()) {
                    timer.cancel();
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This local user comes from UserSession and hides the static user field
                        // that getUser returns. With no saved user, polling stops.
                        User user = UserSession.loadUser(User.class);
                        if (user == null && timer != null) {
                            timer.cancel();
                            return;
                        }
                        String appId = VideoServiceClient.getInstance().getStoredValue(activity, "8dc1af53");
                        // With no stored app id the tick only logs and returns; the timer keeps
                        // running and tries again 30 seconds later.
                        if (TextUtils.isEmpty(appId)) {
                            Logger.b("请重新连接socket");
                            return;
                        }
                        // The sign is fetched only while the app is in the foreground; ticks in
                        // the background do nothing.
                        if (!ActivityStack.isAppInBackground((Context) activity)) {
                            VideoApi.fetchSign(appId, String.valueOf(user.getId()), new ApiCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    handleResult((HttpResultNew) o);
                                }

                                public void handleResult(HttpResultNew<CommonVideoParams> response) {
                                    if (response.getCode() == 0) {
                                        String sign = response.getData().getSign();
                                        if (!TextUtils.isEmpty(sign)) {
                                            loggedIn = VideoServiceClient.getInstance().login(activity, sign);
                                            Logger.b("统一视频登录 : " + loggedIn);
                                        }

                                        // Because of short-circuit evaluation, the retry count
                                        // goes down only when this tick did not log in.
                                        if (loggedIn || --retryTimes[0] <= 0) {
                                            if (timer != null) {
                                                timer.cancel();
                                            }
                                        }
                                    } else {
                                        // A non-zero code goes to onError, which is empty, so the
                                        // timer simply tries again on the next tick.
                                        onError(new TxException(response.getMessage()));
                                    }
                                }

                                @Override
                                public void onError(TxException exception) {
                                }
                            });
                        }
                    }
                });
            }
        }, 1 * 1000, 30 * 1000);
    }

    public static SessionResult.UserBean getUser() {
        return user;
    }

    public static void setUser(SessionResult.UserBean user) {
        VideoLoginHelper.user = user;
    }

    public static boolean getReady() {
        return ready;
    }

    public static void setReady(boolean ready) {
        VideoLoginHelper.ready = ready;
    }
}
