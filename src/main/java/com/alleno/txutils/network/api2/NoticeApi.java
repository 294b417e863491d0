/*
 * Retrofit service for a user's notices, a single notice's detail and marking notices as read.
 * Each method returns an unstarted ApiCall.
 */
package com.alleno.txutils.network.api2;

import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.NotifyBean;
import com.alleno.txutils.network.model.NotifyDetailBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 通知
 */
public interface NoticeApi {
    @GET("notice/user")
    ApiCall<HttpResultNew<List<NotifyBean>>> getUserNotices(@Query("client_id") String clientId, @Query("username") String username);

    /**
     * Both the category and the notice id are path segments.
     */
    @GET("notice/{category_id}/{id}")
    ApiCall<HttpResultNew<NotifyDetailBean>> getNoticeDetail(@Path("category_id") String categoryId, @Path("id") String id);

    /**
     * PUT with a form body; notice_ids is sent as one string field, whatever list it stands for.
     */
    @FormUrlEncoded
    @PUT("notice/read")
    ApiCall<HttpResultNew> markNoticeRead(@Field("category_id") String categoryId, @Field("key") String key, @Field("notice_ids") String noticeIds);
}
