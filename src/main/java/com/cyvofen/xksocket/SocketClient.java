/*
 * Wraps one socket.io connection shared by the whole process: connect creates the static socket
 * once, and every other method returns without effect while it is null. Each request method emits
 * its bean as a string event and, on the first call only, attaches a listener for the matching
 * reply event that parses the reply with Gson and hands it to a callback. Because the hasListeners
 * check skips later registration, such a listener keeps the callback from the first call until
 * disconnect drops the socket. Video-call answers are instead routed through videoCallCallbacks,
 * keyed by the callee's device token, so each outstanding invitation gets its own answer. The
 * incoming-call listener answers busy or unsupported-brand invitations itself and passes only the
 * rest to the app.
 */
package com.cyvofen.xksocket;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.cyvofen.xksocket.bean.BaseBean;
import com.cyvofen.xksocket.bean.DeviceBean;
import com.cyvofen.xksocket.bean.OnlineStatusRequest;
import com.cyvofen.xksocket.bean.OnlineStatusResponse;
import com.cyvofen.xksocket.bean.RegisterBean;
import com.cyvofen.xksocket.bean.VideoCallRequest;
import com.cyvofen.xksocket.bean.VideoCallResponse;
import com.cyvofen.xksocket.bean.VideoInfoBean;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * Socket客户端，负责与服务端通讯并处理相关业务操作
 *
 */
class SocketClient implements Serializable {

    private static final String tag = "com.cyvofen.xksocket.d";

    /**
     * Static and shared by every call; connect sets it and disconnect resets it to null, and null
     * is the condition each emit method checks before doing anything.
     */
    private static Socket socket;     //Socket

    /** 被叫设备 -> 对它的呼叫的结果回调 */
    private final Map<String, VideoCallCallback> videoCallCallbacks = Collections.synchronizedMap(new HashMap<String, VideoCallCallback>());

    private SocketClient() {
    }

    /**
     * The holder class is initialised on the first call here, so the instance is created lazily
     * and the JVM's class initialisation makes that creation thread-safe without locking.
     */
    public static SocketClient getInstance() {//单例模式
        return SocketHolder.instance;
    }

    /**
     * Keeps deserialisation from producing a second client with its own callback map.
     */
    private Object readResolve() {
        // return the singleton instead of the deserialized object
        return SocketHolder.instance;
    }

    private static class SocketHolder {
        static final SocketClient instance = new SocketClient();
    }

    /**
     * 连接服务器
     *
     * @param serverIp 服务器ip
     */
    public void connect(String serverIp, final ConnectCallback callback) {
        // When a socket already exists the whole call is skipped, so the new callback is ignored
        // and onConnected is not called again.
        Log.d(tag, "socket = " + socket);
        if (socket == null) {
            try {
                // A malformed URL throws here, the catch below only logs it, and socket stays
                // null, so every later method silently does nothing.
                socket = IO.socket(serverIp);

                //Connection
                socket.on("connect", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        Log.d(tag, "EVENT_CONNECT");
                        if (callback != null) {
                            // The only call passes true; failures go to the error listeners below,
                            // which just log and never reach the callback.
                            callback.onConnected(true);
                        }
                    }
                }).on("error", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        Log.d(tag, "EVENT_ERROR args" + args);

                    }
                }).on("connect_error", new Emitter.Listener() {

                    @Override
                    public void call(Object... args) {
                        Log.d(tag, "EVENT_CONNECT_ERROR args" + args[0]);
                    }
                });
                //Connect server
                socket.connect();
            } catch (Exception e) {
                Log.e(tag, "connect error " + e);
            }
        }
    }

    /**
     * 是否已经连接
     *
     * @return true or false
     */
    public boolean isConnected() {
        // Needs both a socket object and a finished handshake; a socket that is still connecting
        // counts as not connected.
        return socket != null && socket.connected();
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        //断开连接
        if (socket != null) {
            Log.d(tag, "disconnect");
            socket.disconnect();
            // With socket null, the next connect builds a fresh socket, and since hasListeners is
            // false on it, the register, login and call listeners get attached again on their next
            // use.
            socket = null;
        }
    }

    /**
     * 注册设备
     *
     * @param deviceBean 设备信息
     */
    public void registerDevice(final Context context, final DeviceBean deviceBean) {
        if (socket == null) return;
        if (!socket.hasListeners("registerReturn")) {
            socket.on("registerReturn", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // Every reply handler expects the first argument to be the JSON text of the
                    // reply bean.
                    String result = (String) args[0];
                    Log.d(tag, "registerReturn result = " + result);
                    Gson gson = new Gson();
                    RegisterBean res = gson.fromJson(result, RegisterBean.class);
                    if (res != null) {
                        // The token is stored with the appId itself as the key; VideoServiceClient
                        // reads that same key for login, invitations and video info. The context
                        // and deviceBean captured here are the ones from the first call.
                        LocalDataStore.putString(context, deviceBean.getAppId(), res.getDeviceToken());
                    }
                }
            });
        }
        // Emitted after the listener is attached, so the reply cannot arrive before a handler
        // exists.
        socket.emit("registerEvent", deviceBean.toString());
    }

    /**
     * 设备登录
     *
     * @param deviceBean 登录信息
     */
    public void loginDevice(DeviceBean deviceBean, final DeviceLoginCallback callback) {
        if (socket == null) return;
        if (!socket.hasListeners("deviceLoginReturn")) {
            socket.on("deviceLoginReturn", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    String result = (String) args[0];
                    Log.d(tag, "deviceLoginReturn result = " + result);
                    Gson gson = new Gson();
                    BaseBean res = gson.fromJson(result, BaseBean.class);

                    if (callback != null) {
                        callback.onResult(res);
                    }
                }
            });
        }
        Log.d(tag, "deviceLoginEvent request = " + deviceBean.toString());
        // The callback captured by the listener above is the one from the first call on this
        // socket; VideoServiceClient always passes null, so login results are only logged.
        socket.emit("deviceLoginEvent", deviceBean.toString());
    }

    /**
     * 邀请视频通话
     *
     * @param request
     * @param callback
     */
    public void requestVideoCall(VideoCallRequest request, final VideoCallCallback callback) {
        if (socket == null) return;
        // Stored before emitting and keyed by the callee's token; a second invitation to the same
        // target replaces the earlier callback, which then never fires.
        videoCallCallbacks.put(request.getTargetDeviceToken(), callback);
        if (!socket.hasListeners("videoCallReturn")) {
            socket.on("videoCallReturn", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    String result = (String) args[0];
                    Log.d(tag, "videoCallReturn result = " + result);
                    Gson gson = new Gson();
                    VideoCallResponse res = gson.fromJson(result, VideoCallResponse.class);
                    // remove makes each callback fire at most once. The callee fills deviceToken
                    // with its own token (see listenIncomingCall), so it matches the key stored
                    // above: calling "B" stores the callback under "B", and B's reply carries
                    // deviceToken "B".
                    VideoCallCallback answered = videoCallCallbacks.remove(res.getDeviceToken());

                    if (answered != null) {
                        answered.onResponse(res);
                    }
                }
            });
        }
        socket.emit("videoCallNotification", request.toString());
    }

    /**
     * 监听来电通知（视频邀请通知）
     *
     * @param callback
     */
    public void listenIncomingCall(final IncomingCallCallback callback) {
        if (socket == null) return;
        // The same event name is emitted by requestVideoCall, so one device both sends and
        // receives invitations on it.
        if (!socket.hasListeners("videoCallNotification")) {
            socket.on("videoCallNotification", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    String result = (String) args[0];
                    Log.d(tag, "videoCallNotification result = " + result);
                    Gson gson = new Gson();
                    VideoCallRequest req = gson.fromJson(result, VideoCallRequest.class);
                    String brand = req.getBrand();
                    Log.d(tag, "videoCallNotification brand = " + brand);
                    VideoCallResponse ret = new VideoCallResponse();
                    // The reply travels back to the caller, so the tokens are swapped: the target
                    // becomes the caller's token and the sender is this device, the invitation's
                    // target.
                    ret.setTargetDeviceToken(req.getDeviceToken());
                    ret.setDeviceToken(req.getTargetDeviceToken());
                    // VideoServiceClient's flag is written only by setConnected and release, so
                    // this busy reply happens only while the app has set it.
                    if (VideoServiceClient.getInstance().isConnected()) {
                        ret.setCode("3004");
                        ret.setMsg("对方占线");
                        replyVideoCall(ret);
                    } else if (ServerConfig.supportedBrands.contains(brand)) {
                        if (callback != null) {
                            callback.onIncomingCall(req);
                        }
                    } else {
                        ret.setCode("3002");
                        ret.setMsg("不支持此厂商");
                        replyVideoCall(ret);
                    }
                }
            });
        }
    }

    /**
     * 回复视频邀请通知
     * @param response
     */
    public void replyVideoCall(VideoCallResponse response) {
        if (socket == null) return;
        Log.d(tag, "videoCallReturn response = " + response.toString());
        // Same event the caller's requestVideoCall listens on; code "0", "3001" or "3002" decides
        // which CallResultCallback method it triggers there.
        socket.emit("videoCallReturn", response.toString());
    }

    public void sendVideoInfo(VideoInfoBean request) {
        if (socket == null) return;
        // One-way message: no reply listener is attached, and the peer receives it through
        // listenVideoInfo.
        socket.emit("videoInfoNotification", request.toString());
    }

    public void listenVideoInfo(final VideoInfoCallback callback) {
        if (socket == null) return;
        if (!socket.hasListeners("videoInfoNotification")) {
            socket.on("videoInfoNotification", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    String result = (String) args[0];
                    Log.d(tag, "videoInfoNotification result = " + result);
                    Gson gson = new Gson();
                    // No null check here; VideoServiceClient's wrapper drops null beans and beans
                    // without rtcInitParam.
                    VideoInfoBean info = gson.fromJson(result, VideoInfoBean.class);

                    if (callback != null) {
                        callback.onVideoInfo(info);
                    }
                }
            });
        }
    }


    /**
     * 查询设备在线状态
     *
     * @param request
     * @param callback
     */
    public void queryOnlineStatus(OnlineStatusRequest request, final OnlineStatusCallback callback) {
        if (socket == null) return;
        if (!socket.hasListeners("onlineStatusReturn")) {
            socket.on("onlineStatusReturn", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    String result = (String) args[0];
                    Log.d(tag, "onlineStatusReturn result = " + result);
                    Gson gson = new Gson();
                    OnlineStatusResponse res = gson.fromJson(result, OnlineStatusResponse.class);

                    if (callback != null) {
                        callback.onResponse(res);
                    }
                }
            });
        }
        // As with login, the listener keeps the first call's callback, so the callback passed to a
        // later query on the same socket is not the one invoked.
        socket.emit("onlineStatusQuery", request.toString());
    }

    /**
     * Implemented by VideoServiceClient, which does its register-or-login step when this fires.
     */
    public interface ConnectCallback {
        void onConnected(boolean status);
    }

    public interface RegisterCallback {
        void onResult(RegisterBean registerBean);
    }

    public interface VideoCallCallback {
        void onResponse(VideoCallResponse response);
    }

    public interface IncomingCallCallback {
        void onIncomingCall(VideoCallRequest request);
    }

    public interface DeviceLoginCallback {
        void onResult(BaseBean baseBean);
    }

    public interface VideoInfoCallback {
        void onVideoInfo(VideoInfoBean request);
    }

    public interface OnlineStatusCallback {
        void onResponse(OnlineStatusResponse response);
    }
}
