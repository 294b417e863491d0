/*
 * Posts a list of usernames to the video service's batch lookup and passes the call's outcome, a
 * list of user records, to the caller's ApiCallback.
 */
package com.tencent.liteav.network.manager;

import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.GsonUtils;
import com.tencent.liteav.network.model.CCUserInfo;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The video service's user lookup: the records (name, avatar) of users by username.
 */
public class UserManager {

    /**
     * Retrofit endpoint whose response is parsed as HttpResultNew wrapping a list of CCUserInfo.
     */
    interface Service {
        @POST("user/device/token/batch")
        ApiCall<HttpResultNew<List<CCUserInfo>>> getUsersByUsername(@Body RequestBody body);
    }

    public static void getUsersByUsername(List<String> usernames, ApiCallback callback) {
        // The body is the bare JSON array, for example ["a","b"], with no wrapping object.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(usernames));
        ServiceFactory.createService(Service.class).getUsersByUsername(body).enqueue(callback);
    }
}
