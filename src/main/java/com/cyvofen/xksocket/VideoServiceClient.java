/*
 * Public entry point for video calling that drives the SocketClient singleton: init connects and
 * attaches the incoming-call and video-info listeners, and the connect event then registers the
 * device or logs it in. Identity lives in LocalDataStore, where the device token returned by
 * registration is stored under the appId as key and read back for login, invitations and video
 * info. Outgoing invitations turn reply codes into CallResultCallback methods, while accept and
 * reject send the callee's answer. The app's listeners are read from their fields when events
 * arrive, so they may be set before or after init; release clears them and disconnects.
 */
package com.cyvofen.xksocket;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.cyvofen.xksocket.bean.DeviceBean;
import com.cyvofen.xksocket.bean.OnlineStatusRequest;
import com.cyvofen.xksocket.bean.OnlineStatusResponse;
import com.cyvofen.xksocket.bean.VideoCallRequest;
import com.cyvofen.xksocket.bean.VideoCallResponse;
import com.cyvofen.xksocket.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频通话服务（单例模式）
 *
 */
public class VideoServiceClient implements SocketClient.ConnectCallback {

    private static final String tag = "e";

    /**
     * Created lazily by the synchronized getInstance and kept for the rest of the process.
     */
    private static VideoServiceClient instance;

    /**
     * Set by init and used for every LocalDataStore lookup, including those inside socket
     * callbacks.
     */
    private Context context;

    private String appId;

    /**
     * Written by login and not cleared by release; onConnected sends a login only when it is
     * non-empty.
     */
    private String sign;

    /**
     * Socket events never change this; only setConnected and release write it, and SocketClient
     * reads it as "busy", so it should be true while a call is in progress.
     */
    private boolean connected;

    private StatusListener statusListener;

    private IncomingCallListener incomingCallListener;

    private VideoInfoListener videoInfoListener;


    private VideoServiceClient() {
    }

    public static synchronized VideoServiceClient getInstance() {
        if (instance == null) {
            instance = new VideoServiceClient();
        }
        return instance;
    }

    public void setStatusListener(StatusListener listener) {
        this.statusListener = listener;
    }

    public void setIncomingCallListener(IncomingCallListener listener) {
        this.incomingCallListener = listener;
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
        this.videoInfoListener = listener;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Must run before the other methods because they read context and appId. connect has to come
     * first, since the two listen calls return without registering anything while no socket
     * exists.
     */
    public void init(Context context, String appId, String serverUrl) {
        this.appId = appId;
        this.context = context;
        //连接服务器
        SocketClient.getInstance().connect(serverUrl, this);
        // 监听来电通知
        SocketClient.getInstance().listenIncomingCall(new SocketClient.IncomingCallCallback() {
            @Override
            public void onIncomingCall(VideoCallRequest request) {
                // The field is read when the event arrives, so a listener set after init still
                // receives calls; with none set, the invitation is dropped and no reply is sent.
                if (incomingCallListener != null) {
                    incomingCallListener.onIncomingCall(request);
                }
            }
        });
        // 监听视频信息通知
        SocketClient.getInstance().listenVideoInfo(new SocketClient.VideoInfoCallback() {
            @Override
            public void onVideoInfo(VideoInfoBean videoInfoBean) {
                // Video info that arrives with no rtcInitParam or no listener set is dropped, not
                // queued.
                if (videoInfoBean != null && videoInfoBean.getRtcInitParam() != null && videoInfoListener != null) {
                    videoInfoListener.onVideoInfo(videoInfoBean);
                }
            }
        });
    }

    public void initWithDefaultServer(Context context, String appId) {
        String serverUrl = LocalDataStore.getString(context, ServerConfig.serverUrlKey);
        // isEmpty covers both a URL never stored (null) and an empty one, and both fall back to
        // ServerConfig.serverUrl.
        init(context, appId, TextUtils.isEmpty(serverUrl) ? ServerConfig.serverUrl : serverUrl);
    }

    /**
     * Returns true as soon as the login is emitted, not when the server accepts it. When it
     * returns false the sign is still kept, so onConnected logs in by itself once a later
     * connection comes up. The token is null until registration has succeeded.
     */
    public boolean login(Context context, String sign){
        this.sign = sign;
        String deviceToken = LocalDataStore.getString(context, appId);
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setAppId(this.appId);
        deviceBean.setClientType(DeviceBean.ClientType.ANDROID.value());
        deviceBean.setDeviceToken(deviceToken);
        deviceBean.setSign(this.sign);
        if (SocketClient.getInstance().isConnected()) {
            SocketClient.getInstance().loginDevice(deviceBean, null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取本地存储的数据
     *
     * @param context Context
     * @param key     Key
     * @return Value
     */
    public String getStoredValue(Context context, String key) {
        return LocalDataStore.getString(context, key);
    }

    /**
     * 邀请视频通话
     * @param appId
     * @param brand
     * @param targetDeviceToken
     * @param customizeMsg
     * @param callback
     */
    public void requestVideoCall(final String appId, final String brand, final String targetDeviceToken, final String customizeMsg, final CallResultCallback callback) {
        final VideoCallRequest request = new VideoCallRequest();
        // The caller's own token is looked up under the appId argument, which need not be the
        // appId given to init.
        final String deviceToken = getStoredValue(context, appId);
        request.setAppId(appId);
        request.setBrand(brand);
        request.setTargetDeviceToken(targetDeviceToken);
        request.setDeviceToken(deviceToken);
        request.setMessage(customizeMsg);
        SocketClient.getInstance().requestVideoCall(request, new SocketClient.VideoCallCallback() {
            @Override
            public void onResponse(VideoCallResponse response) {
                String code = response.getCode();
                String msg = response.getMsg();
                // Reply codes other than these three, such as the "3004" busy reply from
                // listenIncomingCall, match no branch, so the callback hears nothing. The callback
                // is used without a null check and must be non-null.
                if ("0".equals(code)) {
                    String brandType = request.getBrand();
                    callback.onAccepted(msg);
                } else if ("3001".equals(code)) {
                    callback.onRejected(msg);
                } else if ("3002".equals(code)) {
                    callback.onUnsupported(msg);
                }
            }
        });
    }

    /**
     * 向对端发送视频邀请接入信息
     * @param appId
     * @param targetDeviceToken
     * @param brand
     * @param rtcInitParam 不同的厂商的rtcInitParam格式有所不同
     */
    public void sendVideoInfo(final String appId, final String targetDeviceToken, final String brand, final JsonObject rtcInitParam) {
        VideoInfoBean videoReqBean = new VideoInfoBean();
        videoReqBean.setAppId(appId);
        videoReqBean.setTargetDeviceToken(targetDeviceToken);
        videoReqBean.setBrand(brand);
        // Same lookup as for invitations: the token registration stored under this appId.
        videoReqBean.setDeviceToken(getStoredValue(context, appId));
        videoReqBean.setRtcInitParam(rtcInitParam);
        SocketClient.getInstance().sendVideoInfo(videoReqBean);
    }

    /**
     * 接受视频邀请
     * @param deviceToken
     * @param targetDeviceToken
     * @param msg 回复消息，为空时使用默认消息
     */
    public void acceptVideoCall(String deviceToken, String targetDeviceToken, String msg) {
        VideoCallResponse videoConfirmResBean = new VideoCallResponse();
        videoConfirmResBean.setCode("0");
        if (TextUtils.isEmpty(msg)) {
            videoConfirmResBean.setMsg("接受视频");
        } else {
            videoConfirmResBean.setMsg(msg);
        }
        // deviceToken must be this callee's own token, the invitation's targetDeviceToken, because
        // the caller's SocketClient finds its pending callback by it; targetDeviceToken is the
        // caller's token.
        videoConfirmResBean.setDeviceToken(deviceToken);
        videoConfirmResBean.setTargetDeviceToken(targetDeviceToken);
        SocketClient.getInstance().replyVideoCall(videoConfirmResBean);
    }

    /**
     * 拒绝视频邀请
     * @param deviceToken
     * @param targetDeviceToken
     * @param msg
     */
    public void rejectVideoCall(String deviceToken, String targetDeviceToken, String msg) {
        VideoCallResponse videoConfirmResBean = new VideoCallResponse();
        // On the caller's side "3001" is mapped to onRejected.
        videoConfirmResBean.setCode("3001");
        if (TextUtils.isEmpty(msg)) {
            videoConfirmResBean.setMsg("拒绝视频");
        } else {
            videoConfirmResBean.setMsg(msg);
        }
        videoConfirmResBean.setDeviceToken(deviceToken);
        videoConfirmResBean.setTargetDeviceToken(targetDeviceToken);
        SocketClient.getInstance().replyVideoCall(videoConfirmResBean);
    }

    /**
     * 资源释放
     */
    public void release() {
        // context and sign are left as they are. disconnect nulls the socket, so a later init
        // creates a new one and attaches fresh listeners.
        statusListener = null;
        incomingCallListener = null;
        videoInfoListener = null;
        appId = null;
        connected = false;
        SocketClient.getInstance().disconnect();
    }

    @Override
    public void onConnected(boolean status) {

        Log.i(tag, "XKVideoServLib initial successfully!");

        // Reads appId, so this needs init to have set it; after release, appId is null.
        String deviceToken = getStoredValue(context, appId);

        final DeviceBean deviceBean = new DeviceBean();
        deviceBean.setAppId(appId);
        deviceBean.setClientType(DeviceBean.ClientType.ANDROID.value());

        // First run: no token yet, so the device registers and the reply saves the token under
        // appId. Only on a later connection does the else branch find that token and log in.
        if (TextUtils.isEmpty(deviceToken)) {
            //获取token值
            SocketClient.getInstance().registerDevice(context, deviceBean);
        } else {
            // With a token but no sign yet, nothing is sent here; login() sends the login later if
            // the socket is connected then.
            if (!TextUtils.isEmpty(sign)) {
                deviceBean.setDeviceToken(deviceToken);
                deviceBean.setSign(sign);
                //已经登录的设备自动更新socket账号信息
                SocketClient.getInstance().loginDevice(deviceBean, null);
            }
        }
    }

    public interface StatusListener {
        void onStatus(boolean status, String msg);
    }

    public interface IncomingCallListener {
        void onIncomingCall(VideoCallRequest request);
    }

    public interface VideoInfoListener {
        void onVideoInfo(VideoInfoBean videoInfoBean);
    }

    /**
     * 邀请呼叫结果回调
     */
    public interface CallResultCallback {
        void onAccepted(String msg);
        void onRejected(String msg);
        void onUnsupported(String msg);
    }

    /**
     * 查询设备在线状态
     *
     * @param appId
     * @param list
     */
    public void queryOnlineStatus(String appId, List<DeviceBean> list, final DeviceListCallback callback) {
        OnlineStatusRequest request = new OnlineStatusRequest();
        request.setAppId(appId);
        request.setDeviceArray(list);
        SocketClient.getInstance().queryOnlineStatus(request, new SocketClient.OnlineStatusCallback() {
            @Override
            public void onResponse(OnlineStatusResponse response) {
                List<DeviceBean> deviceBeans = new ArrayList<>();
                // Any code other than "0" leaves the empty list, so the callback gets an empty
                // list rather than null.
                if ("0".equals(response.getCode())) {
                    Gson gson = new Gson();
                    deviceBeans = gson.fromJson(response.getDeviceArray(), new TypeToken<List<DeviceBean>>() {
                    }.getType());
                }
                // Used without a null check, so the callback must be non-null.
                callback.onResult(deviceBeans);
            }
        });
    }

    public interface DeviceListCallback {
        void onResult(List<DeviceBean> list);
    }
}
