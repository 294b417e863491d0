/*
 * Sends a custom message as a form POST through a service built by ServiceFactory. The request
 * starts at once, and the ApiCall is returned for cancelling.
 */
package com.alleno.txutils.network.api;

import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.callback.ApiCallbackHolder;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SendMessageByCustom;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 自定义消息 (如转人工客服)
 */
public class CustomMessageApi {

    interface Service {
        @FormUrlEncoded
        @POST("custom/message/custom/send")
        ApiCall<HttpResultNew<SendMessageByCustom>> sendCustomMessage(@Field("conversation_id") String conversationId,
                @Field("group_id") String groupId, @Field("content") String content, @Field("type") String type);
    }

    public static ApiCall sendCustomMessage(String conversationId, String groupId, String content, String type, ApiCallbackHolder callback) {
        ApiCall<HttpResultNew<SendMessageByCustom>> call = ServiceFactory.createService(Service.class)
                .sendCustomMessage(conversationId, groupId, content, type);
        // The callback's onStart has already run by the time the caller receives the call.
        call.enqueue(callback);
        return call;
    }
}
