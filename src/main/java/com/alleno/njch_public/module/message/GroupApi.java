/*
 * Declares the Retrofit endpoints for groups: fetching one group, a user's groups (all of them or
 * only those changed since a timestamp), and a group's members, plus creating, deleting and
 * modifying groups. Each method returns an ApiCall wrapping HttpResultNew, which GroupService
 * enqueues. Write calls take a prebuilt RequestBody, so the caller decides the JSON shape.
 */
package com.alleno.njch_public.module.message;

import com.alleno.njch_public.module.contacts.model.ContactDoctor;
import com.alleno.njch_public.module.message.model.Group;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 *  群组相关的接口
 */
public interface GroupApi {

    @GET("message/group/{group_id}")
    ApiCall<HttpResultNew<Group>> getGroup(@Path("group_id") String groupId);

    /**
     * Incremental variant of getUserGroups. last_update_time is sent as a raw string, so its
     * format is whatever the caller supplies.
     */
    @GET("message/user/group_user")
    ApiCall<HttpResultNew<List<Group>>> getUpdatedUserGroups(@Query("user_id") String userId, @Query("last_update_time") String time);

    @POST("message/group")
    ApiCall<HttpResultNew<Group>> createGroup(@Body RequestBody requestBody);

    @GET("message/group/user")
    ApiCall<HttpResultNew<List<ContactDoctor>>> getGroupUsers(@Query("group_id") String groupId);

    /**
     * The generic HTTP annotation is used because Retrofit's DELETE annotation does not allow a
     * request body.
     */
    @HTTP(method = "DELETE", path = "message/group", hasBody = true)
    ApiCall<HttpResultNew> deleteGroup(@Body RequestBody requestBody);

    @GET("message/user/group")
    ApiCall<HttpResultNew<List<Group>>> getUserGroups(@Query("user_id")String userId);

    @PATCH("message/group")
    ApiCall<HttpResultNew> updateGroup(@Body RequestBody requestBody);

    @PUT("message/group")
    ApiCall<HttpResultNew> putGroup(@Body RequestBody requestBody);

    @PATCH("message/group/avatar")
    ApiCall<HttpResultNew> updateGroupAvatar(@Body RequestBody requestBody);
}
