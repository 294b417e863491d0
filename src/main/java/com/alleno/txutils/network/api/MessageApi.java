/*
 * Syncs chat messages to the backend. Each sendXMessage posts the same SendMessageParams body to
 * custom/message/{type} with its own type segment, and queued messages go as a form to a separate
 * endpoint. Every method starts the request through ApiCall.enqueue and returns the live call.
 */
package com.alleno.txutils.network.api;

import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SendMessageParams;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 会话消息同步到后台, 每种消息一个接口
 */
public class MessageApi {

    interface Service {
        /**
         * The type fills the path, so "image" posts to custom/message/image; params is serialized
         * as the request body by Retrofit's converter.
         */
        @POST("custom/message/{type}")
        ApiCall<HttpResultNew<String>> send(@Path("type") String type, @Body SendMessageParams params);

        @FormUrlEncoded
        @POST("custom/message/queue")
        ApiCall<HttpResultNew<String>> sendQueue(@Field("content") String content, @Field("queue_id") String queueId, @Field("type") String type);
    }

    /**
     * onSuccess receives the whole HttpResultNew unless the callback is a DataCallback, which
     * receives its data instead.
     */
    private static ApiCall send(String type, SendMessageParams params, ApiCallback<HttpResultNew<String>> callback) {
        ApiCall<HttpResultNew<String>> call = ServiceFactory.createService(Service.class).send(type, params);
        call.enqueue(callback);
        return call;
    }

    /**
     * The seven senders differ only in the path segment they pass to send.
     */
    public static ApiCall sendTextMessage(SendMessageParams params, ApiCallback<HttpResultNew<String>> callback) {
        return send("text", params, callback);
    }

    public static ApiCall sendImageMessage(SendMessageParams params, ApiCallback<HttpResultNew<String>> callback) {
        return send("image", params, callback);
    }

    public static ApiCall sendVideoMessage(SendMessageParams params, ApiCallback<HttpResultNew<String>> callback) {
        return send("video", params, callback);
    }

    public static ApiCall sendAudioMessage(SendMessageParams params, ApiCallback<HttpResultNew<String>> callback) {
        return send("audio", params, callback);
    }

    public static ApiCall sendFileMessage(SendMessageParams params, ApiCallback<HttpResultNew<String>> callback) {
        return send("file", params, callback);
    }

    public static ApiCall sendLocationMessage(SendMessageParams params, ApiCallback<HttpResultNew<String>> callback) {
        return send("location", params, callback);
    }

    public static ApiCall sendCustomMessage(SendMessageParams params, ApiCallback<HttpResultNew<String>> callback) {
        return send("custom", params, callback);
    }

    /** 排队中的留言; type "0" 文字, "1" 图片地址 */
    public static ApiCall sendQueueMessage(String content, String queueId, String type, ApiCallback<HttpResultNew<String>> callback) {
        // Queued messages go as form fields, not as a JSON body.
        ApiCall<HttpResultNew<String>> call = ServiceFactory.createService(Service.class).sendQueue(content, queueId, type);
        call.enqueue(callback);
        return call;
    }
}
