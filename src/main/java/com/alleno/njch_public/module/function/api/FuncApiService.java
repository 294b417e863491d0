/*
 * Declares the Retrofit endpoints for the function menu. A PUT saves the common apps from a
 * prebuilt request body, and a GET loads the whole menu wrapped in HttpResultNew.
 */
package com.alleno.njch_public.module.function.api;

import com.alleno.njch_public.module.function.model.FuncMenuBean;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

public interface FuncApiService {

    /**
     * 保存常用应用
     */
    @PUT("app/common")
    ApiCall<HttpResultNew> saveCommonApps(@Body RequestBody body);

    /**
     * 获取应用列表
     */
    @GET("app")
    ApiCall<HttpResultNew<FuncMenuBean>> getMenu();

}
