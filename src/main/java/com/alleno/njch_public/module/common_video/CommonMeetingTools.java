/*
 * Makes sure the app user is logged into the Tencent TUI/IM layer before a TUIRoom meeting is
 * created or joined. createMeeting and joinMeeting call ensureLogin, which reports ready at once
 * if the IM user already matches the app user. Otherwise it fetches video params from the server
 * and passes them to loginTim. loginTim runs TUILogin.login, sets the IM profile and then reports
 * ready, which starts the room call. A lazily made singleton and its loadingDialog field are
 * shared across these asynchronous steps.
 */
package com.alleno.njch_public.module.common_video;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.alleno.njch_public.api.LoginHelper;
import com.alleno.njch_public.module.mdt.model.CommonResult;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.widget.LoadingDialog;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ToastUtils2;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.liteav.tuiroom.TUIRoom;
import com.tencent.liteav.tuiroom.model.TUIRoomCoreDef;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.cyvofen.xkvideolibrary.network.request.VideoApiRequests;
import com.cyvofen.xkvideolibrary.network.model.CommonVideoParam;
import com.cyvofen.xkvideolibrary.CCAVFloatHelper;

public class CommonMeetingTools {

    private static final String LOG_TAG = "CommonMeetingTools： ";
    /**
     * Callbacks read this field, not a captured copy. A newer ensureLogin call replaces it, so
     * callbacks from an earlier call dismiss the newest dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * loginTim sets this from the server's video params; createMeeting and joinMeeting use their
     * own local userId instead.
     */
    private String userId;

    public static CommonMeetingTools getInstance() {
        if (instance == null) {
            instance = new CommonMeetingTools();
        }
        return instance;
    }

    private static CommonMeetingTools instance;

    /**
     * onReady means the IM login matches the app user. onFailed carries the error code and message
     * from the sign request or from TUILogin.
     */
    public interface MeetingCallback {
        void onReady();

        void onFailed(int errorCode, String errorMsg);
    }

    public void ensureLogin(Context context, MeetingCallback callback) {
        final User user = LoginHelper.getUser();
        String appUser = user != null ? user.getUsername() : null;
        String videoUser = TUILogin.getUserId();
        Logger.b(LOG_TAG + "APP用户 : " + appUser + " TIM用户 : " + videoUser);
        // Login is skipped only when TUILogin reports a logged-in user whose id equals the app
        // username; TextUtils.equals also treats two nulls as equal.
        boolean needLogin = !(TUILogin.isUserLogined() && TextUtils.equals(appUser, videoUser));
        if (!needLogin) {
            if (callback != null) {
                callback.onReady();
            }
            return;
        }

        // The loading dialog is shown only when there is a callback and is dismissed only in paths
        // that also check the callback, so a null callback runs with toasts alone.
        if (callback != null) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = new LoadingDialog.Builder(context).build();
            loadingDialog.show();
        }
        VideoApiRequests.getVideoSign(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((HttpResultNew) o);
            }

            public void handleResult(HttpResultNew<CommonVideoParam> response) {
                // Code 0 goes on to IM login. Any other code becomes a TxException and goes
                // through onError, so the toast and onFailed are handled in one place.
                if (response.getCode() == 0) {
                    CommonVideoParam commonVideoParam = response.getData();
                    loginTim(context, commonVideoParam, callback);
                } else {
                    onError(new TxException(response));
                }
            }

            @Override
            public void onError(TxException exception) {
                ToastUtils2.showShort(exception.getDetailMessage());
                if (callback != null) {
                    callback.onFailed(exception.getResultCode(), exception.getDetailMessage());
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void loginTim(Context context, CommonVideoParam commonVideoParams, MeetingCallback callback) {
        userId = commonVideoParams.getUserId();
        // The SDK app id arrives as a string and must parse as an int, or parseInt throws
        // NumberFormatException.
        int sdkAppId = Integer.parseInt(commonVideoParams.getSdkAppId());
        String userSig = commonVideoParams.getUserSig();

        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(3);
        TUILogin.login(context, sdkAppId, userId, userSig, new TUICallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorCode, errorMsg);
                    loadingDialog.dismiss();
                }
                ToastUtils2.showShort(String.format("[视频会议]登录失败，功能暂不可用[%d]%s", errorCode, errorMsg));
                Logger.b("CommonMeetingTools： login fail code: " + errorCode + " msg:" + errorMsg);
            }

            @Override
            public void onSuccess() {
                Logger.b("CommonMeetingTools： login onSuccess");
                final User user = LoginHelper.getUser();
                if (user != null) {
                    // After login the IM profile gets the app user's avatar and name, and the
                    // nickname has a patient suffix added.
                    V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                    v2TIMUserFullInfo.setFaceUrl(user.getAvatar());
                    v2TIMUserFullInfo.setNickname(user.getName() + "(患者)");

                    // setSelfInfo reports ready on the UI thread 500 ms later whether it succeeds
                    // or fails, so a failed profile update does not block the meeting.
                    V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            Logger.b("CommonMeetingTools： set profile failed errorCode : " + errorCode + " errorMsg : " + errorMsg);
                            ThreadUtils.runOnUiThreadDelayed(() -> readyAfterError(callback), 500);
                        }

                        private void readyAfterError(MeetingCallback meetingCallback) {
                            if (meetingCallback != null) {
                                meetingCallback.onReady();
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onSuccess() {
                            Logger.b("CommonMeetingTools： set profile success.");
                            ThreadUtils.runOnUiThreadDelayed(() -> readyAfterSuccess(callback), 500);
                        }

                        private void readyAfterSuccess(MeetingCallback meetingCallback) {
                            if (meetingCallback != null) {
                                meetingCallback.onReady();
                                loadingDialog.dismiss();
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * roomCallback is called without a null check, so it must be non-null.
     */
    public void createMeeting(Context context, String roomId, String userName, boolean isEnableAudioEffect, boolean isAutoMicOn, RoomCallback roomCallback) {
        ensureLogin(context, new MeetingCallback() {
            @Override
            public void onReady() {
                // The room user id is the app user's numeric id as a string, or empty when no user
                // is saved; for example, id 42 becomes "42".
                String userId = "";
                if (LoginHelper.getUser() != null) {
                    userId = String.valueOf(LoginHelper.getUser().getId());
                }
                TUIRoom.sharedInstance(context).createRoom(roomId, userId, userName, TUIRoomCoreDef.SpeechMode.FREE_SPEECH,
                        isEnableAudioEffect, isAutoMicOn);
                // Success is reported right after createRoom is called, as code 0 with the message
                // "success".
                roomCallback.response(new CommonResult(0, "success"));
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtils2.showShort("视频会议环境正在初始化，请稍后再试");
                // On failure a toast is shown, then the login or sign error code and message go to
                // the caller.
                roomCallback.response(new CommonResult(errorCode, errorMsg));
            }
        });
    }


    /**
     * Does nothing while a call is active. Otherwise it logs in and enters RoomId, using the same
     * user-id rule as createMeeting.
     */
    public void joinMeeting(Context context, String RoomId, String userName, boolean isEnableAudioEffect, boolean isAutoMicOn) {
        if (CCAVFloatHelper.isCalling())
            return;

        ensureLogin(context, new MeetingCallback() {
            @Override
            public void onReady() {
                String userId = "";
                if (LoginHelper.getUser() != null) {
                    userId = String.valueOf(LoginHelper.getUser().getId());
                }
                TUIRoom.sharedInstance(context).enterRoom(RoomId, userId, userName, isEnableAudioEffect, isAutoMicOn);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Unlike createMeeting, a failure here only shows a toast, and the caller gets no
                // result.
                ToastUtils2.showShort("视频会议环境正在初始化，请稍后再试");
            }
        });
    }

    /**
     * Gets code 0 with "success" after a room is created, or the failing code and message from
     * ensureLogin.
     */
    public interface RoomCallback {
        void response(CommonResult commonResult);
    }
}
