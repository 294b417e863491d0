/*
 * Retrofit declarations for the section endpoints: three GET reads, two of them filtered by a role
 * query parameter, and one PUT that sends a request body the caller builds. Each method returns an
 * ApiCall that the caller enqueues, as SectionRequests does.
 */
package com.alleno.njch_public.module.main.api;

import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;
import com.netease.nim.uikit.business.model.MyAllSectionBean;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface SectionApi {
    @GET("section")
    ApiCall<HttpResultNew<List<SectionBean>>> getSections();

    @GET("section/all")
    ApiCall<HttpResultNew<List<SectionBean>>> getSectionsByRole(@Query("role") String role);

    @GET("v2/section")
    ApiCall<HttpResultNew<MyAllSectionBean>> getMySections(@Query("role") String role);

    @PUT("section")
    ApiCall<HttpResultNew> updateSections(@Body RequestBody sequenceListDTO);
}
