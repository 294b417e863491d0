package com.alleno.txutils.network.api2;

import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.DeviceInfo;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.NewTokenResult;
import com.alleno.txutils.network.model.SysUserResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 会话接口
 */
public interface SessionApi {
    /** 用刷新令牌换新的访问令牌 */
    @FormUrlEncoded
    @POST("user/token/refresh")
    ApiCall<HttpResultNew<NewTokenResult>> refreshSession(@Field("refresh_token") String refreshToken);

    /** 登录过的设备 */
    @GET("user/device")
    ApiCall<HttpResultNew<List<DeviceInfo>>> getDevices();

    /** 系统用户(客服) */
    @GET("user/sys")
    ApiCall<HttpResultNew<List<SysUserResult>>> getSysUsers();
}
