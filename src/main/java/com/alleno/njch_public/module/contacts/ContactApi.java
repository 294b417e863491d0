/*
 * Retrofit interface for the contacts module's endpoints, each returning an ApiCall over a
 * HttpResultNew envelope that callers must enqueue or execute. Relative paths resolve against the
 * base URL of the service that builds this interface, as ContactRepository does through
 * ServiceFactory.
 */
package com.alleno.njch_public.module.contacts;

import com.alleno.njch_public.module.contacts.model.ContactDept;
import com.alleno.njch_public.module.contacts.model.ContactDoctor;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ContactApi {
    @GET("user/dept")
    ApiCall<HttpResultNew<List<ContactDept>>> getDepartments();

    /**
     * The dept argument fills the {dept_code} path segment, so one call fetches the doctors of a
     * single department.
     */
    @GET("user/dept/{dept_code}")
    ApiCall<HttpResultNew<List<ContactDoctor>>> getDoctorsByDept(@Path("dept_code") String dept);

    /**
     * Page and size go out as query strings, so callers pass numbers already formatted as text.
     */
    @GET("user/all")
    ApiCall<HttpResultNew<List<ContactDoctor>>> getAllDoctors(@Query("page") String page, @Query("size") String size);

    /**
     * 根据id获取用户信息
     */
    @POST("user/info/batch")
    ApiCall<HttpResultNew<List<ContactDoctor>>> getDoctorsBatch(@Body RequestBody body);

    /**
     * 获取联系人列表
     */
    @GET("user/list")
    ApiCall<HttpResultNew<List<ContactDept>>> getContacts();

    /**
     * 获取某个时间之后修改的联系人列表
     */
    @GET("user/list")
    ApiCall<HttpResultNew<List<ContactDept>>> getContactsSince(@Query("last_update_time") String last_update_time);

    /**
     * The envelope has no type argument here, so callers get back only the result wrapper with an
     * untyped payload.
     */
    @POST("hospital/danger/transpond")
    ApiCall<HttpResultNew> transpondDanger(@Body RequestBody body);
}
