/*
 * Retrofit service declaring home apps, tiny apps and question cards. Its methods return ApiCall
 * through FACTORY, so nothing is sent until a caller enqueues or executes the result.
 */
package com.alleno.txutils.network.api2;

import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.AboutTinyAppBatchBean;
import com.alleno.txutils.network.model.AboutTinyAppBean;
import com.alleno.txutils.network.model.HomeAppsBean;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.QuestionInfoBean;
import com.alleno.txutils.network.model.QuestionInfoCFBean;
import com.alleno.txutils.network.model.QuestionInfoPreCaseBean;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 首页应用, 小程序, 问诊卡片
 */
public interface AppInfoApi {
    @GET("app/home")
    ApiCall<HttpResultNew<List<HomeAppsBean>>> getHomeApps();

    /**
     * The appId is substituted into the path, so one app comes back rather than the list from
     * getAllTinyApps.
     */
    @GET("app/tiny/{app_id}")
    ApiCall<HttpResultNew<AboutTinyAppBean>> getTinyApp(@Path("app_id") String appId);

    @GET("app/tiny")
    ApiCall<HttpResultNew<List<AboutTinyAppBatchBean>>> getAllTinyApps();

    @GET("custom/question/{id}")
    ApiCall<HttpResultNew<QuestionInfoBean>> getQuestionInfo(@Path("id") String id);

    @GET("custom/question/{id}/pre_case")
    ApiCall<HttpResultNew<QuestionInfoPreCaseBean>> getPreCaseInfo(@Path("id") String id);

    /**
     * Data is a list of the nested DrugBean type from QuestionInfoCFBean.
     */
    @GET("custom/question/{id}/drugs")
    ApiCall<HttpResultNew<List<QuestionInfoCFBean.DrugBean>>> getPatientDrugs(@Path("id") String id);

    /**
     * The RequestBody is posted exactly as built by the caller; the raw HttpResultNew leaves the
     * data untyped.
     */
    @POST("custom/question/recipe")
    ApiCall<HttpResultNew> submitDrugRecipe(@Body RequestBody body);
}
