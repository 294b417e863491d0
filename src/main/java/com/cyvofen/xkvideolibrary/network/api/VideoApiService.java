/*
 * Declares the video backend's HTTP endpoints as a Retrofit interface: each method maps to a GET
 * or POST on a relative path and returns an ApiCall wrapping an HttpResultNew envelope, typed by
 * that endpoint's payload. Arguments reach the server as query parameters, path segments, a role
 * header or a prebuilt JSON RequestBody. VideoApiRequests creates the single shared implementation
 * through ServiceFactory and supplies the bodies and role header. No request is sent until its
 * ApiCall is enqueued.
 */
package com.cyvofen.xkvideolibrary.network.api;

import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;
import com.cyvofen.xkvideolibrary.network.model.CommonVideoDeviceTokenBean;
import com.cyvofen.xkvideolibrary.network.model.CommonVideoParam;
import com.alleno.txutils.network.model.CommonVideoParams;
import com.cyvofen.xkvideolibrary.network.model.CommonVideoParamsV2;
import com.cyvofen.xkvideolibrary.network.model.HcDeviceToken;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VideoApiService {

    /**
     * 获取指定用户签名的视频配置信息
     *
     * @return
     */
    @GET("user/sign/video")
    ApiCall<HttpResultNew<CommonVideoParams>> getSignedVideo(@Query("client_type") String appId, @Query("device_token") String device_token, @Query("user_id") String externalId);

    /**
     * 根据用户名查询设备token
     *
     * @return
     */
    @GET("user/device/token")
    ApiCall<HttpResultNew<CommonVideoParams>> getDeviceToken(@Query("username") String externalId);

    /**
     * 批量获取指定用户信息
     *
     * @return
     */
    @POST("user/device/token/batch")
    ApiCall<HttpResultNew<List<CommonVideoDeviceTokenBean>>> batchDeviceTokens(@Body RequestBody body);

    /**
     * 获取封装好的视频参数（新）
     *
     * @param role 角色
     * @return
     */
    @POST("user/param/video/batch")
    ApiCall<HttpResultNew<CommonVideoParamsV2>> batchVideoParams(@Body RequestBody body, @Header("role") String role);

    /**
     * 视频主动邀请
     *
     * @param conversionId
     * @return
     */
    @POST("custom/reminder/online/{convectionId}")
    ApiCall<HttpResultNew> notifyOnlineReminder(@Path("convectionId") String conversionId);

    /**
     * 查询封装好的视频参数
     *
     * @param externalId 要查询的用户
     * @param headerRole 角色(Form Header)
     * @param role
     * @return
     */
    @GET("user/param/video")
    ApiCall<HttpResultNew<CommonVideoParams>> getVideoParamsForUser(@Query("to_username") String externalId, @Header("role") String headerRole, @Query("role") String role);

    /**
     * Receives the JSON form of RequestBindCVInfo from VideoApiRequests.bindVideoInfo; the untyped
     * HttpResultNew gives callers the envelope without a typed payload.
     */
    @POST("custom/tencent/video/info")
    ApiCall<HttpResultNew> postTencentVideoInfo(@Body RequestBody req);

    /**
     * 获取封装好的视频参数（新）
     *
     * @param role 角色
     * @return
     */
    @POST("user/param/video/batch/by_device_token")
    ApiCall<HttpResultNew<CommonVideoParamsV2>> batchVideoParamsByDeviceToken(@Body RequestBody body, @Header("role") String role);

    /**
     * 获取最新的参数
     *
     * @param conversationId
     * @return
     */
    @POST("custom/reminder/getNewDeviceToken/{conversationId}")
    ApiCall<HttpResultNew<List<HcDeviceToken>>> getNewDeviceTokens(@Path("conversationId") String conversationId);

    /**
     * 查询封装好的视频参数（新）
     *
     * @param fromExternalId
     * @param toExternalId
     * @param roleType
     * @return
     */
    @GET("user/param/video/v2")
    ApiCall<HttpResultNew<CommonVideoParamsV2>> getVideoParamsV2(@Query("from_username") String fromExternalId, @Query("to_username") String toExternalId, @Header("role") String roleType);

    /**
     * 提交视频状态
     *
     * @return
     */
    @POST("custom/message/video/status")
    ApiCall<HttpResultNew> postVideoStatus(@Body RequestBody body);

    /**
     * 获取视频签名
     *
     * @return
     */
    @GET("user/param/video/sign")
    ApiCall<HttpResultNew<CommonVideoParam>> getVideoSign();

}
