/*
 * Static entry points that build request bodies and enqueue calls on VideoApiService, delivering
 * results asynchronously to the caller's ApiCallback. Each method creates the shared service
 * through ServiceFactory on first use and reuses it afterward. Object requests become
 * application/json bodies via GsonUtils, and wherever a role header is sent it is fixed to doctor
 * in code rather than taken from callers. Only postVideoStatus hands its ApiCall back to the
 * caller.
 */
package com.cyvofen.xkvideolibrary.network.request;

import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.GsonUtils;
import com.cyvofen.xkvideolibrary.network.api.VideoApiService;
import com.cyvofen.xkvideolibrary.network.model.CommonVideoDeviceTokenBean;
import com.cyvofen.xkvideolibrary.network.model.CommonVideoParam;
import com.alleno.txutils.network.model.CommonVideoParams;
import com.cyvofen.xkvideolibrary.network.model.CommonVideoParamsV2;
import com.cyvofen.xkvideolibrary.network.model.HcDeviceToken;
import com.cyvofen.xkvideolibrary.network.model.RequestBindCVInfo;
import com.cyvofen.xkvideolibrary.network.model.RequestCommonVideo;
import com.cyvofen.xkvideolibrary.network.model.RequestCommonVideoDT;
import com.cyvofen.xkvideolibrary.network.model.VideoStatusParams;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VideoApiRequests {

    /**
     * Shared by all methods; null until the first request, then holds the ServiceFactory-built
     * implementation and is never reset here.
     */
    static VideoApiService service;

    /**
     * 获取腾讯云参数
     *
     * @param externalId
     * @param callback
     */
    public static void getVideoParamsByUsername(String externalId, ApiCallback<HttpResultNew<CommonVideoParams>> callback) {
        if (service == null) {
            service = ServiceFactory.createService(VideoApiService.class);
        }
        // Despite this method's name, it queries user/device/token with the username, and the
        // callback receives that endpoint's CommonVideoParams envelope.
        ApiCall<HttpResultNew<CommonVideoParams>> deviceToken = service.getDeviceToken(externalId);
        deviceToken.enqueue(callback);
    }

    /**
     * 批量获用户信息
     *
     * @param request
     * @param callback
     */
    public static void getDeviceTokensBatch(RequestCommonVideoDT request, ApiCallback<HttpResultNew<List<CommonVideoDeviceTokenBean>>> callback) {
        if (service == null) {
            service = ServiceFactory.createService(VideoApiService.class);
        }
        // Only getUsernames() is serialized, not the request object itself, so the body is the
        // JSON form of that value alone.
        RequestBody content = RequestBody.create(MediaType.parse("application/json"),
                GsonUtils.toJson(request.getUsernames()));
        service.batchDeviceTokens(content).enqueue(callback);
    }

    /**
     * 获取腾讯云参数
     *
     * @param externalId
     * @param role
     * @param callback
     */
    public static void getVideoParamsForUser(String externalId, String role, ApiCallback<HttpResultNew<CommonVideoParams>> callback) {
        if (service == null) {
            service = ServiceFactory.createService(VideoApiService.class);
        }
        // The header role is always doctor here, while the caller's role travels separately as the
        // role query parameter.
        service.getVideoParamsForUser(externalId, "doctor", role).enqueue(callback);
    }

    /**
     * 获取批量视频参数（新）
     *
     * @param callback
     */
    public static void getVideoParamsV2(String fromUser, String toUser, ApiCallback<HttpResultNew<CommonVideoParamsV2>> callback) {
        if (service == null) {
            service = ServiceFactory.createService(VideoApiService.class);
        }
        // fromUser and toUser become the from_username and to_username query parameters; the role
        // header is fixed to doctor.
        service.getVideoParamsV2(fromUser, toUser, "doctor").enqueue(callback);
    }

    /**
     * 提交联系人获取视频参数（新）
     *
     * @param request
     * @param callback
     */
    public static void postVideoParamsBatch(RequestCommonVideo request, ApiCallback<HttpResultNew<CommonVideoParamsV2>> callback) {
        if (service == null) {
            service = ServiceFactory.createService(VideoApiService.class);
        }
        RequestBody content = RequestBody.create(MediaType.parse("application/json"),
                com.alleno.txutils.util.GsonUtils.toJson(request));
        // Unlike getDeviceTokensBatch, the whole request object is serialized as the body.
        service.batchVideoParams(content, "doctor").enqueue(callback);
    }

    /**
     * 获取最新的联系人获取视频参数（新）
     *
     * @param conversionId
     * @param callback
     */
    public static void getNewDeviceTokens(String conversionId, ApiCallback<HttpResultNew<List<HcDeviceToken>>> callback) {
        if (service == null) {
            service = ServiceFactory.createService(VideoApiService.class);
        }
        // The id goes straight into the URL path with no checks.
        service.getNewDeviceTokens(conversionId).enqueue(callback);
    }

    /**
     * 以设备号为维度，获取批量视频参数（新）
     *
     * @param request
     * @param callback
     */
    public static void postVideoParamsByDeviceToken(RequestCommonVideo request, ApiCallback<HttpResultNew<CommonVideoParamsV2>> callback) {
        if (service == null) {
            service = ServiceFactory.createService(VideoApiService.class);
        }
        RequestBody content = RequestBody.create(MediaType.parse("application/json"),
                com.alleno.txutils.util.GsonUtils.toJson(request));
        // Same body and role header as postVideoParamsBatch; only the endpoint differs.
        service.batchVideoParamsByDeviceToken(content, "doctor").enqueue(callback);
    }

    public static void bindVideoInfo(RequestBindCVInfo req, ApiCallback<HttpResultNew> callback) {
        if (service == null) {
            service = ServiceFactory.createService(VideoApiService.class);
        }
        RequestBody content = RequestBody.create(MediaType.parse("application/json"),
                com.alleno.txutils.util.GsonUtils.toJson(req));
        // Posts the serialized binding info; the untyped envelope gives the callback no typed
        // payload.
        service.postTencentVideoInfo(content).enqueue(callback);
    }

    /**
     * 通知专家上线
     *
     * @param conversationId
     * @param callback
     */
    public static void notifyOnline(String conversationId, ApiCallback<HttpResultNew> callback) {
        if (service == null) {
            service = ServiceFactory.createService(VideoApiService.class);
        }
        // The conversation id, carried in the URL path, is the only input; no body is sent.
        service.notifyOnlineReminder(conversationId).enqueue(callback);
    }

    /**
     * 发送视频状态
     *
     * @param request
     * @param callback
     * @return
     */
    public static ApiCall<HttpResultNew> postVideoStatus(VideoStatusParams request, ApiCallback<HttpResultNew> callback) {

        if (service == null) {
            service = ServiceFactory.createService(VideoApiService.class);
        }
        RequestBody content = RequestBody.create(MediaType.parse("application/json"),
                GsonUtils.toJson(request));
        // The call is enqueued before it is returned, so callers receive a handle to a request
        // already in flight, not one to start.
        ApiCall<HttpResultNew> apiCall = service.postVideoStatus(content);
        apiCall.enqueue(callback);
        return apiCall;
    }

    /**
     * 获取视频签名
     */

    public static void getVideoSign(ApiCallback<HttpResultNew<CommonVideoParam>> callback) {
        if (service == null) {
            service = ServiceFactory.createService(VideoApiService.class);
        }
        service.getVideoSign().enqueue(callback);
    }
}
