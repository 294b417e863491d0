/*
 * Requests a video sign-in signature for a user and starts the request at once.
 */
package com.alleno.txutils.network.api;

import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.model.CommonVideoParams;
import com.alleno.txutils.network.model.HttpResultNew;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 视频登录签名
 */
public class VideoApi {

    interface Service {
        /**
         * The appId argument is sent as the client_type query parameter, not under an app id name.
         */
        @GET("user/sign/video")
        ApiCall<HttpResultNew<CommonVideoParams>> fetchSign(@Query("client_type") String appId, @Query("user_id") String userId);
    }

    public static ApiCall fetchSign(String appId, String userId, ApiCallback callback) {
        ApiCall<HttpResultNew<CommonVideoParams>> call = ServiceFactory.createService(Service.class).fetchSign(appId, userId);
        call.enqueue(callback);
        return call;
    }
}
