/*
 * Call screen for one TRTC room. start packs the room parameters and the call type into the
 * Intent; initView parses them, fills the static CCAVFloatHelper fields, enters the room and opens
 * the own video window. RoomListener then adds and removes windows as members come and go, and
 * closes the screen when the other end leaves. closeRoom and onDestroy both leave the room, and
 * onNewIntent reattaches the listener when the screen is brought back.
 */
package com.cyvofen.xkvideolibrary.trtc;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alleno.txutils.activity.base.BaseTxActivity;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.cyvofen.xksocket.VideoServiceClient;
import com.cyvofen.xkvideolibrary.CCAVFloatHelper;
import com.cyvofen.xkvideolibrary.CusVideoView;
import com.cyvofen.xkvideolibrary.R;
import com.cyvofen.xkvideolibrary.rxbus.RxBus;
import com.cyvofen.xkvideolibrary.rxbus.model.EventAction;
import com.cyvofen.xkvideolibrary.service.FloatVideoWindowService;
import com.google.gson.JsonObject;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/**
 * 音视频通话页面: enters the TRTC room of rtcInitParam (sdkAppId, userId, userSig, roomId), shows
 * the own and the other end's video in TRTCVideoViewLayout, shrinks into the floating window and
 * hangs up.
 */
public class TRTCMainActivity extends BaseTxActivity {

    private static final String KEY_RTC_INIT_PARAM = "KEY_RTC_INIT_PARAM";
    private static final String KEY_AV_TYPE = "KEY_AV_TYPE";

    private TRTCVideoViewLayout videoLayout;
    private TRTCCloud trtcCloud;
    private String avType;

    /**
     * @param avType "audio" or "video"
     */
    public static void start(Context context, JsonObject rtcInitParam, String avType) {
        Intent intent = new Intent(context, TRTCMainActivity.class);
        // The parameters are passed as a JSON string and parsed again in initView, since a Gson
        // JsonObject is not itself an Intent extra.
        intent.putExtra(KEY_RTC_INIT_PARAM, rtcInitParam.toString());
        intent.putExtra(KEY_AV_TYPE, avType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trtc_main;
    }

    @Override
    public void initView() {
        JsonObject param = GsonUtils.fromJson(getIntent().getStringExtra(KEY_RTC_INIT_PARAM), JsonObject.class);
        avType = getIntent().getStringExtra(KEY_AV_TYPE);
        // Any avType other than "audio", including null, runs a video call.
        boolean isAudio = "audio".equals(avType);
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        // rtcInitParam must hold all four keys, and sdkAppId and roomId must be numeric because
        // getAsInt reads them.
        params.sdkAppId = param.get("sdkAppId").getAsInt();
        params.userId = param.get("userId").getAsString();
        params.userSig = param.get("userSig").getAsString();
        params.roomId = param.get("roomId").getAsInt();

        videoLayout = findViewById(R.id.trtc_video_view_layout);
        videoLayout.setUserId(params.userId);
        videoLayout.setIsAudio(isAudio);
        videoLayout.initLayout(this);
        // The layout, this activity class, the user and the room are published through static
        // fields of CCAVFloatHelper for use outside this screen.
        CCAVFloatHelper.videoLayout = videoLayout;
        CCAVFloatHelper.returnActivity = TRTCMainActivity.class;
        CCAVFloatHelper.userName = params.userId;
        CCAVFloatHelper.roomName = String.valueOf(params.roomId);

        findViewById(R.id.tv_hang_up).setOnClickListener(v -> closeRoom());
        findViewById(R.id.tv_float).setOnClickListener(v -> FloatVideoWindowService.startWithType(this, avType));

        trtcCloud = TRTCCloud.sharedInstance(this);
        trtcCloud.setListener(new RoomListener());
        // The scene follows the call type; onEnterRoom reports the outcome asynchronously.
        trtcCloud.enterRoom(params, isAudio ? TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL : TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        // Takes a window for the own user before any remote user joins; in an audio call no
        // preview is started in it.
        CusVideoView selfView = videoLayout.onMemberEnter(params.userId);
        if (selfView != null && !isAudio) {
            trtcCloud.startLocalPreview(true, selfView.getVideoView());
        }
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        if (trtcCloud != null) {
            trtcCloud.stopLocalPreview();
            trtcCloud.exitRoom();
            // Detaching the listener stops room callbacks from reaching this finished activity.
            trtcCloud.setListener(null);
        }
        super.onDestroy();
    }

    /**
     * Back from the floating window (launchMode singleTask): the window closes and the room's
     * events come here again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Marks the call as restarted and installs a fresh RoomListener, so room events reach this
        // instance again.
        CCAVFloatHelper.setCallingStatus(this, CCAVFloatHelper.CALLING_STATUS.RESTART);
        trtcCloud.setListener(new RoomListener());
    }

    /**
     * 挂断: leaves the room and ends the call.
     */
    public void closeRoom() {
        // The hang-up event is posted before the room is left; the service client is then marked
        // disconnected and the screen finished.
        RxBus.getInstance().post(new EventAction("EventHangUp"));
        trtcCloud.exitRoom();
        CCAVFloatHelper.setCallingStatus(this, CCAVFloatHelper.CALLING_STATUS.DESTROY);
        VideoServiceClient.getInstance().setConnected(false);
        finish();
    }

    private class RoomListener extends TRTCCloudListener {

        @Override
        public void onEnterRoom(long result) {
            // A positive result counts as entered and marks the call started and the service
            // client connected. Zero or a negative result shows the value in a toast and closes
            // the screen.
            if (result > 0) {
                CCAVFloatHelper.setCallingStatus(TRTCMainActivity.this, CCAVFloatHelper.CALLING_STATUS.START);
                VideoServiceClient.getInstance().setConnected(true);
            } else {
                ToastUtils2.showShort("进入通话失败[" + result + "]");
                finish();
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // Remembers the remote user id as the other end; onRemoteUserLeaveRoom compares
            // against it.
            CCAVFloatHelper.deviceToken = userId;
            videoLayout.onMemberEnter(userId);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            CusVideoView view = videoLayout.findVideoViewByUserId(userId);
            // Remote video is only bound when a window exists for that user and video is
            // available; the window's state is updated in either case.
            if (view != null && available) {
                trtcCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, view.getVideoView());
            }
            videoLayout.updateUserState(userId, available, null, null);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            videoLayout.onMemberLeave(userId);
            // 对方挂断: a call has two ends
            if (TextUtils.equals(userId, CCAVFloatHelper.deviceToken)) {
                closeRoom();
            }
        }
    }
}
