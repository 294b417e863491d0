/*
 * Declares two Retrofit GET calls for triage lookups: symptoms filtered by body part and sex, and
 * the diseases linked to one symptom id.
 */
package com.alleno.njch_public.network.api;

import com.alleno.njch_public.module.triage.model.SymptomBean;
import com.alleno.njch_public.module.triage.model.SymptomDetailBean;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SymptomApi {

    @GET("smart/symptoms")
    ApiCall<HttpResultNew<List<SymptomBean>>> getSymptoms(@Query("part") String part, @Query("sex") String sex);

    /**
     * Retrofit drops a null symptomId from the query.
     */
    @GET("smart/diseases")
    ApiCall<HttpResultNew<List<SymptomDetailBean>>> getDiseases(@Query("symptom_id") String symptomId);


}
