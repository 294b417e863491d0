/*
 * Retrofit declaration of the group endpoints: one path takes DELETE, PUT and PATCH, and a
 * separate avatar path takes PATCH. Each request sends a raw RequestBody and returns an ApiCall of
 * HttpResultNew.
 */
package com.netease.nim.uikit.business.session.network;

import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.PUT;

public interface MessageService {

    @HTTP(path = "message/group", method = "DELETE", hasBody = true)
    ApiCall<HttpResultNew> deleteGroup(@Body RequestBody body);

    @PUT("message/group")
    ApiCall<HttpResultNew> addToGroup(@Body RequestBody body);

    @PATCH("message/group")
    ApiCall<HttpResultNew> modifyGroup(@Body RequestBody body);

    @PATCH("message/group/avatar")
    ApiCall<HttpResultNew> updateGroupAvatar(@Body RequestBody body);
}
