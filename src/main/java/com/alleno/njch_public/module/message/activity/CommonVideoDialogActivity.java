/*
 * Shows a full-screen call prompt. It is either an incoming invite the user can accept or reject,
 * or an outgoing call the user can cancel. The invite arrives as JSON in one of two intent extras.
 * A VideoCallRequest is answered through VideoServiceClient, while a
 * CustomNotificationParams.Param is answered by sending custom P2P notifications through IMTools.
 * initView first calls reset to parse the extras, then either rings and shows the sender or sends
 * the outgoing call notification. onViewClicked handles the buttons, and the RxBus subscription
 * from initEvent closes the screen when an ActionEvent reports the other side's response.
 */
package com.alleno.njch_public.module.message.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseActivity;
import com.alleno.njch_public.module.common_video.VideoLoginHelper;
import com.alleno.njch_public.module.common_video.activity.BaseCommonVideoActivity;
import com.alleno.njch_public.module.common_video.b.VideoController;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.njch_public.module.message.model.ActionEvent;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.module.session.model.CustomNotificationParams;
import com.alleno.njch_public.module.session.model.UserInfo;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.google.gson.JsonObject;
import com.netease.nim.avchatkit.controll.AVChatSoundPlayer;
import com.netease.nim.uikit.IMTools;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.cyvofen.xksocket.VideoServiceClient;
import com.cyvofen.xksocket.bean.VideoCallRequest;
import com.cyvofen.xkvideolibrary.trtc.TRTCMainActivity;

import rx.functions.Action1;

public class CommonVideoDialogActivity extends BaseActivity {

    private static final String EXTRA_PARAMS = "KEY_PARAMS";
    /**
     * Boolean extra; reset reads it back with false as the default when it is absent.
     */
    private static final String EXTRA_IS_INCOMING = "KEY_PARAMS_0";
    private static final String EXTRA_PARAMS_ONE = "KEY_PARAMS_1";
    private static final String TAG = "CommonVideoDialogActivity";

    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.v_answer_1)
    TextView vAnswer1;
    @BindView(R.id.v_answer_0)
    TextView vAnswer0;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    private VideoCallRequest videoCallRequest;
    private SessionResult.UserBean senderUser;
    private JsonObject rtcInitParam;
    private String callType;
    private String senderAvatar;
    private boolean isVideoRequest;
    //是否是来电
    private boolean isIncoming;

    private CustomNotificationParams.Param param;

    private static final String[] PERMISSIONS = new String[]{

            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    /**
     * Puts the request JSON under EXTRA_PARAMS; reset treats a non-null parse of that extra as
     * video-request mode.
     */
    public static void start(Activity mContext, VideoCallRequest callRequest, boolean isIncoming) {
        start(mContext, EXTRA_PARAMS, GsonUtils.toJson(callRequest), isIncoming);
    }

    /**
     * Puts the Param JSON under EXTRA_PARAMS_ONE, which reset falls back to when the
     * VideoCallRequest extra does not parse.
     */
    public static void start(Activity mContext, CustomNotificationParams.Param param, boolean isIncoming) {
        start(mContext, EXTRA_PARAMS_ONE, GsonUtils.toJson(param), isIncoming);
    }

    /** 来电/邀请参数(json)放在 extra 下 */
    private static void start(Activity mContext, String extra, String json, boolean isIncoming) {

        // A new invite is dropped without any notice while this dialog or a TRTCMainActivity is
        // the current activity, so only one call screen is shown at a time.
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity instanceof CommonVideoDialogActivity || activity instanceof TRTCMainActivity) {
            return;
        }
        // Also dropped whenever VideoLoginHelper.getReady() returns true.
        if (VideoLoginHelper.getReady()) {
            return;
        }

        Intent i = new Intent(mContext, CommonVideoDialogActivity.class);
        i.putExtra(extra, json);
        i.putExtra(EXTRA_IS_INCOMING, isIncoming);
        mContext.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_video_dialog;
    }

    @Override
    public int getTitleMode() {
        return 0;
    }

    /**
     * Left empty so the back key cannot dismiss the prompt; the screen closes only through the
     * buttons or an ActionEvent.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Sets the mode for the whole screen. A parsed VideoCallRequest means video-request mode.
     * Otherwise callType, senderAvatar and rtcInitParam come from the Param, which must then be
     * present, because its sender info is dereferenced.
     */
    private void reset() {

        String json = getIntent().getStringExtra(EXTRA_PARAMS);
        String json1 = getIntent().getStringExtra(EXTRA_PARAMS_ONE);

        isIncoming = getIntent().getBooleanExtra(EXTRA_IS_INCOMING, false);
        videoCallRequest = GsonUtils.fromJson(json, VideoCallRequest.class);

        param = GsonUtils.fromJson(json1, CustomNotificationParams.Param.class);

        if (videoCallRequest != null) {
            isVideoRequest = true;
        } else {
            isVideoRequest = false;
            callType = param.getCv_call_type();
            senderAvatar = GsonUtils.fromJson(param.getCv_sender_info().toString(), UserInfo.class).getAvatar();
            rtcInitParam = param.getRtcInitParam();
        }


        Logger.debug("统一视频msg： " + json);

        // Cleared on every launch of the dialog, whatever the call direction.
        HomeActivity.videoInviteReceived = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {
        reset();
        // Only incoming calls ring; the ringer keeps playing until a click, a matching ActionEvent
        // or onDestroy stops it.
        if (isIncoming) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
            if (isVideoRequest) {
                if (videoCallRequest != null) {
                    showSender(videoCallRequest.getMessage());
                } else {
                    ToastUtils2.showShort("视频接受数据异常");
                    finish();
                }
            } else {
                showSender(param.getCv_sender_info().toString());
            }
            // The same button rejects an incoming call and cancels an outgoing one; onViewClicked
            // tells them apart with isIncoming.
            vAnswer0.setText("拒绝");
        } else {
            vAnswer1.setVisibility(View.GONE);
            vAnswer0.setText("取消");
            // The called user: the one the invite's sender info names.
            senderUser = GsonUtils.fromJson(param.getCv_sender_info().toString(), SessionResult.UserBean.class);
            // Needs senderUser set on the line above, since the notification is addressed to its
            // username.
            sendCallNotification();
        }

    }

    /**
     * Parses the sender JSON and caches its username, name and team title in DemoCache, where a
     * null title becomes a single space. The message reads audio only when callType is "audio".
     * callType is set only in Param mode, so a VideoCallRequest invite always shows the video
     * wording.
     */
    private void showSender(String senderStr) {
        senderUser = GsonUtils.fromJson(senderStr, SessionResult.UserBean.class);
        if (senderUser != null) {
            DemoCache.setAvSenderSessionId(senderUser.getUsername());
            DemoCache.setName(senderUser.getName());
            String currentTeamTitle = senderUser.getCurrentTeamTitle();
            DemoCache.setCurrentTeamTitle(currentTeamTitle == null ? " " : currentTeamTitle);

            if (callType != null && callType.equals("audio")) {
                tvMsg.setText(String.format("%s\n邀请你语音通话", senderUser.getName()));
            } else {
                tvMsg.setText(String.format("%s\n邀请你视频通话", senderUser.getName()));
            }
            if (!TextUtils.isEmpty(senderUser.getAvatar())) {
                ImageLoader.getInstance().load(this, ivAvatar, senderUser.getAvatar());
            } else {
                ImageLoader.getInstance().load(this, ivAvatar, R.mipmap.ic_male);
            }
        } else {
            // When the sender JSON does not parse, a "--" placeholder fills the name, team title
            // and message, and the default avatar is shown.
            String senderName = "--";
            tvMsg.setText(String.format("%s\n邀请你视频通话", senderName));
            DemoCache.setCurrentTeamTitle(senderName);
            DemoCache.setName(senderName);
            ImageLoader.getInstance().load(this, ivAvatar, R.mipmap.ic_male);
        }

    }

    /**
     * Builds a type-1000 notification whose sender info carries only the logged-in user's name and
     * department, then sends it P2P to senderUser's username. After that the message shows the
     * calling text with an empty name.
     */
    private void sendCallNotification() {
        CustomNotificationParams customNotificationParams = new CustomNotificationParams(1000);
        CustomNotificationParams.Param cus_extra = customNotificationParams.getCus_extra();
        User user = UserSession.loadUser(User.class);
        SessionResult.UserBean userBean = new SessionResult.UserBean();
        userBean.setName(user.getName());
        userBean.setDept_name(user.getDept_name());
        // The JSON round trip turns the bean into the JsonObject that setCv_sender_info takes.
        cus_extra.setCv_sender_info(GsonUtils.fromJson(GsonUtils.toJson(userBean), JsonObject.class));
        String json = GsonUtils.toJson(customNotificationParams);
        IMTools.sendCustomNotification(senderUser.getUsername(), SessionTypeEnum.P2P, json);
        tvMsg.setText(String.format("正在呼叫\n%s", ""));
    }

    @Override
    public void initEvent() {
        subscription = RxBus.getDefault().toObservable(ActionEvent.class)
                .subscribe(new Action1<ActionEvent>() {
                    @Override
                    public void call(ActionEvent event) {
                        // Any of the four action ids closes the screen and stops the ringer.
                        if (event.id == "CV_accept" || event.id == "CV_refuse"
                                || event.id == "CV_unsupported" || event.id == "CV_cancel") {
                            finish();
                            // Only a cancel from the other side shows a toast and clears
                            // incomingCallShown, letting a later incoming call be shown.
                            if (event.id == "CV_cancel") {
                                ToastUtils2.showShort("对方已取消视频通话请求");
                                BaseCommonVideoActivity.incomingCallShown = false;
                            }
                            AVChatSoundPlayer.instance().stop();
                        }
                    }
                });
    }

    @OnClick({R.id.v_answer_1, R.id.v_answer_0})
    public void onViewClicked(View view) {
        // Ringing stops and incomingCallShown is cleared before either button's action, on every
        // click.
        AVChatSoundPlayer.instance().stop();
        int id = view.getId();
        BaseCommonVideoActivity.incomingCallShown = false;
        if (isVideoRequest) {
            Logger.debug("测试视频参数getTargetDeviceToken：" + videoCallRequest.getTargetDeviceToken() +
                    "测试视频参数getDeviceToken：" + videoCallRequest.getDeviceToken());
        }
        switch (id) {
            // In video-request mode the call is rejected through VideoServiceClient with the
            // target and own device tokens. A Param invite sends status 1002, and an outgoing call
            // sends status 3, both to senderUser's username. Every path then finishes the screen.
            case R.id.v_answer_0:
                if (isIncoming) {
                    if (isVideoRequest) {
                        if (videoCallRequest != null)
                            VideoServiceClient.getInstance().rejectVideoCall(videoCallRequest.getTargetDeviceToken(), videoCallRequest.getDeviceToken(), "拒绝视频");
                        else ToastUtils2.showShort("视频请求参数为空");
                    } else {
                        CustomNotificationParams customNotificationParams = new CustomNotificationParams(1000);
                        customNotificationParams.getCus_extra().setCv_status(1002);
                        String json = GsonUtils.toJson(customNotificationParams);
                        IMTools.sendCustomNotification(senderUser.getUsername(), SessionTypeEnum.P2P, json);
                    }
                } else {
                    CustomNotificationParams customNotificationParams = new CustomNotificationParams(1000);
                    customNotificationParams.getCus_extra().setCv_status(3);
                    String json = GsonUtils.toJson(customNotificationParams);
                    IMTools.sendCustomNotification(senderUser.getUsername(), SessionTypeEnum.P2P, json);
                }
                finish();

                break;
            // A Param invite first sends status 1001 and then joins the Tencent meeting with the
            // rtcInitParam, callType and senderAvatar taken in reset.
            case R.id.v_answer_1:
                if (isVideoRequest) {
                    if (videoCallRequest != null) {
                        VideoServiceClient.getInstance().acceptVideoCall(videoCallRequest.getTargetDeviceToken(), videoCallRequest.getDeviceToken(), "接受视频");
                    } else {
                        ToastUtils2.showShort("视频请求参数为空");
                    }
                } else {
                    CustomNotificationParams customNotificationParams = new CustomNotificationParams(1000);
                    customNotificationParams.getCus_extra().setCv_status(1001);
                    String json = GsonUtils.toJson(customNotificationParams);
                    IMTools.sendCustomNotification(senderUser.getUsername(), SessionTypeEnum.P2P, json);
                    VideoController.with(this).joinMeetingByTencent(rtcInitParam, callType, senderAvatar);
                }
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        Logger.debug("CommonVideoDialogActivity,onDestroy");
        super.onDestroy();
        // The ringer is stopped once more here, so it cannot outlive the screen when it closes by
        // another route.
        AVChatSoundPlayer.instance().stop();
    }

}
