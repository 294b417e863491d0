/*
 * Declares Retrofit endpoints for the signed-in user's addresses, avatar, password and phone
 * binding, each returning an ApiCall around HttpResultNew; bodies are prebuilt RequestBody values,
 * so callers choose the content type and serialisation.
 */
package com.alleno.njch_public.module.personal.api;

import com.alleno.njch_public.module.personal.model.AddressInfo;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserApi {


    @GET("user/address")
    ApiCall<HttpResultNew<AddressInfo>> getAddress();

    /**
     * Same GET as getAddress; only the type Retrofit parses the response into differs, a list of
     * SessionResult.AddressBean here.
     */
    @GET("user/address")
    ApiCall<HttpResultNew<List<SessionResult.AddressBean>>> getAddressList();

    @PATCH("user/avatar")
    ApiCall<HttpResultNew> updateAvatar(@Body RequestBody file);

    @POST("user/address")
    ApiCall<HttpResultNew> addAddress(@Body RequestBody file);

    @PUT("user/address")
    ApiCall<HttpResultNew> updateAddress(@Body RequestBody file);

    /**
     * The id is put into the path, so deleting address 12 requests user/address/12.
     */
    @DELETE("user/address/{id}")
    ApiCall<HttpResultNew> deleteAddress(@Path("id") String id);

    /**
     * 修改密码
     */
    @PATCH("v2/user/password")
    ApiCall<HttpResultNew<User>> changePassword(@Body RequestBody map);

    /**
     * 绑定手机号
     */
    @POST("user/phone")
    ApiCall<HttpResultNew<SessionResult>> bindPhone(@Query("phone") String phone, @Query("code") String verifyCode);

    /**
     * 绑定手机号
     */
    @POST("v2/user/phone")
    ApiCall<HttpResultNew<SessionResult>> bindPhoneV2(@Body RequestBody param);


    @PUT("password/phone")
    ApiCall<HttpResultNew> resetPassword(@Body RequestBody param);

    /**
     * The int state becomes a path segment, e.g. 1 gives user/phone/state/1; the reply is parsed
     * as a User.
     */
    @PATCH("user/phone/state/{state}")
    ApiCall<HttpResultNew<User>> updatePhoneState(@Path("state") int state);
}
