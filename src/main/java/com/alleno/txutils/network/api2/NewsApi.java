/*
 * Retrofit service for news lists, paged news, news details and doctor introductions, returning
 * ApiCall objects that callers start themselves.
 */
package com.alleno.txutils.network.api2;

import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HomeIntroDoctorBean;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.NewsBean;
import com.alleno.txutils.network.model.NewsDetailBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 新闻与医生介绍
 */
public interface NewsApi {
    @GET("news/category/{id}")
    ApiCall<HttpResultNew<List<NewsBean>>> getNewsByCategory(@Path("id") String id);

    /**
     * Page and size are strings sent as query parameters, so the server parses the numbers.
     */
    @GET("news/category/{id}/page")
    ApiCall<HttpResultNew<List<NewsBean>>> getNewsPage(@Path("id") String id, @Query("page") String page, @Query("size") String size);

    @GET("news/{id}")
    ApiCall<HttpResultNew<NewsDetailBean>> getNewsDetail(@Path("id") String id);

    /**
     * Here id and type travel as query parameters, not in the path.
     */
    @GET("news/doctor")
    ApiCall<HttpResultNew<List<HomeIntroDoctorBean>>> getDoctorIntros(@Query("id") String id, @Query("type") String type);
}
