/*
 * Reads app config parameters, page configs for a client and a captcha for a phone number. Each
 * public method starts its request at once and returns the ApiCall.
 */
package com.alleno.txutils.network.api;

import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.model.APPConfigBean;
import com.alleno.txutils.network.model.APPConfigParam;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 验证码与 APP 配置
 */
public class VerifyCodeApi {

    interface Service {
        @GET("app/config/param")
        ApiCall<HttpResultNew<List<APPConfigParam>>> getConfigParams();

        @GET("app/config")
        ApiCall<HttpResultNew<List<APPConfigBean>>> getPageConfigs(@Query("client_id") String clientId);

        @GET("captcha")
        ApiCall<HttpResultNew<String>> getCaptcha(@Query("phone") String phone);
    }

    /**
     * Each request builds its service through ServiceFactory.
     */
    private static Service service() {
        return ServiceFactory.createService(Service.class);
    }

    /** APP 配置参数 (List&lt;APPConfigParam&gt;) */
    public static ApiCall getAppConfig(ApiCallback callback) {
        ApiCall<HttpResultNew<List<APPConfigParam>>> call = service().getConfigParams();
        call.enqueue(callback);
        return call;
    }

    /** 页面配置 (List&lt;APPConfigBean&gt;) */
    public static ApiCall getAppConfig(String clientId, ApiCallback callback) {
        // The clientId is sent as the client_id query parameter.
        ApiCall<HttpResultNew<List<APPConfigBean>>> call = service().getPageConfigs(clientId);
        call.enqueue(callback);
        return call;
    }

    /** 图形验证码 (图片 Base64 或地址) */
    public static ApiCall<HttpResultNew<String>> getCaptcha(String phone, ApiCallback<HttpResultNew<String>> callback) {
        ApiCall<HttpResultNew<String>> call = service().getCaptcha(phone);
        call.enqueue(callback);
        return call;
    }
}
