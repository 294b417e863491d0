/*
 * Retrofit service asking for update info for a client and platform, returned as an unstarted
 * ApiCall.
 */
package com.alleno.txutils.network.api2;

import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.TxUpdateResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 版本检查
 */
public interface VersionApi {
    @GET("app/version")
    ApiCall<HttpResultNew<TxUpdateResult>> checkVersion(@Query("client_id") String clientId, @Query("platform") String platform);
}
