/*
 * Carries account and payment requests between a child process and the main process, as the two
 * log prefixes mark them. In the child process, forwardApiCall hands an API name and its JSON
 * parameters to IpcClient and passes the JSONObject it gets back to an IpcCallback. In the main
 * process, handleIpcCall switches on the same API names. Token and user-info requests are answered
 * by sendReply, which writes the JSON into the incoming Message and sends it back through the
 * given Messenger. Payment requests start a payment and send nothing back.
 */
package com.alleno.njch_public.module.hybrid.uniapp;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.alleno.njch_public.module.hybrid.uniapp.ipc.IpcClient;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.module.unifyPay.PayAppHelper;
import com.alleno.njch_public.module.unifyPay.PayInfoParams;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.ktx.ViewExtensionsKtKt;
import com.alleno.txutils.util.GsonUtils;

public class IpcHandler {

    /**
     * A request whose name matches none of the three constants gets no reply from this method.
     * Both account queries answer with an empty object when nobody is logged in, so the receiver
     * sees the key missing rather than a null value.
     */
    public static void handleIpcCall(Context context, Messenger messenger, Message msg, String apiName, String params) {
        LogUtils.a(IPC_TAG, "主进程: apiName=" + apiName + "\napiMsg=" + params);
        if (TextUtils.equals(apiName, API_GET_TOKEN)) {
            if (UserSession.isLoggedIn()) {
                final JSONObject jsonObject = new JSONObject();
                String token = UserSession.getInstance().getAccessToken(context);
                jsonObject.put("access_token", token);
                sendReply(messenger, msg, jsonObject);
            } else {
                sendReply(messenger, msg, new JSONObject());
            }
        } else if (TextUtils.equals(apiName, API_GET_USER_INFO)) {
            if (UserSession.isLoggedIn()) {
                final User user = UserSession.loadUser(User.class);
                // The user is serialized with Gson and then re-parsed by fastjson, so this reply
                // has the same JSONObject type as the other branches.
                sendReply(messenger, msg, (JSONObject) JSONObject.parse(GsonUtils.toJson(user)));
            } else {
                sendReply(messenger, msg, new JSONObject());
            }
        } else if (TextUtils.equals(apiName, API_CREATE_PAYMENT)) {
            PayAppHelper payHelper = PayAppHelper.getInstance();
            // A payment starts only when the parameters parse and carry a non-empty channel.
            // CHANNEL_WEIXIN goes to launchWechat and any other channel to launchAlipay.
            PayInfoParams payInfo = GsonUtils.fromJson(params, PayInfoParams.class);
            if (payInfo != null && !TextUtils.isEmpty(payInfo.getChannel())) {
                if (TextUtils.equals(payInfo.getChannel(), "CHANNEL_WEIXIN"))
                    payHelper.launchWechat(context, payInfo.getPay_params());
                else
                    payHelper.launchAlipay(context, payInfo.getPay_params());
            }
        }
    }

    /**
     * Reuses the caller's Message and replaces only its data, so the reply keeps the request's
     * other fields. The JSON travels as a string under KEY_API_PARAMS. A failed send is logged and
     * dropped.
     */
    private static void sendReply(Messenger messenger, Message msg, JSONObject jsonObject) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_API_PARAMS", ViewExtensionsKtKt.toJson(jsonObject));
            msg.setData(bundle);
            messenger.send(msg);
        } catch (Exception e) {
            LogUtils.a(IPC_TAG, "sendCallback异常：" + e.getMessage());
        }
    }

    public static void forwardApiCall(Context context, String apiName, String params, IpcCallback callback) {
        LogUtils.a(IPC_TAG, "子进程: apiName=" + apiName + "\napiMsg=" + params);
        // The request callback has to return a value, so the lambda returns null after passing the
        // result on.
        IpcClient.INSTANCE.request(context, apiName, params, (jsonObject -> {
            callback.result(jsonObject);
            return null;
        }));
    }

    /**
     * Package-private, so other classes in this package can use the same tag and API names.
     */
    final static String IPC_TAG = "ipc";
    final static String API_GET_TOKEN = "getToken";
    final static String API_GET_USER_INFO = "getUserInfo";
    final static String API_CREATE_PAYMENT = "createPayment";

    public interface IpcCallback {
        void result(JSONObject jsonObject);
    }
}
