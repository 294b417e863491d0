/*
 * Declares Retrofit multipart upload endpoints returning ApiCall-wrapped HttpResultNew values; the
 * batch variant sends many parts in one request and gets a list of strings back.
 */
package com.alleno.njch_public.module.personal.api;

import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface FileUploadApi {
    @Multipart
    @POST
    ApiCall<HttpResultNew<String>> uploadFileWithUrl(@Url String apiName, @Header("Authorization") String token, @Part MultipartBody.Part file);

    @Multipart
    @POST("upload")
    ApiCall<HttpResultNew<String>> upload(@Part MultipartBody.Part file);

    /**
     * Each list entry becomes one part.
     */
    @Multipart
    @POST("batch/upload")
    ApiCall<HttpResultNew<List<String>>> uploadBatch(@Part List<MultipartBody.Part> imageParts);

}
