/*
 * Retrofit service interface for a user's patients and medical cards, hospital departments and
 * their in-hospital patients, card OCR and card codes. Callers get an implementation from
 * ServiceFactory.createService(PatientApi.class) and enqueue the returned ApiCall, as the
 * department fragments do. Values in braces in each path come from the matching @Path argument.
 * Every @Body is a RequestBody the caller builds. Most calls answer with an HttpResultNew envelope
 * typed by the data they carry.
 */
package com.alleno.njch_public.module.patient.api;

import com.alleno.njch_public.module.patient.model.Dept;
import com.alleno.njch_public.module.patient.model.MedicalCardBean;
import com.alleno.njch_public.module.patient.model.Patient;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.CardTypeByNet;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.MedicalCard;
import com.alleno.txutils.network.model.PatientInfo;
import com.alleno.txutils.network.model.ResultOCR;
import com.alleno.txutils.network.model.SessionResult;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PatientApi {

    /**
     * The patient id is written into the URL path, so the request carries no body.
     */
    @DELETE("user/patient/{sys_user_patient_id}")
    ApiCall<HttpResultNew<SessionResult>> deletePatient(@Path("sys_user_patient_id")long sys_user_patient_id);

    @GET("user/medical_card")
    ApiCall<HttpResultNew<List<MedicalCard>>> getAllMedicalCards();

    @GET("user/patient/all")
    ApiCall<HttpResultNew<List<PatientInfo>>> getAllPatientInfos();

    /**
     * ALL is a fixed path segment, not a parameter. DeptListFragment and DeptPatientFrag both load
     * their department lists from here.
     */
    @GET("hospital/dept/inhos/ALL")
    ApiCall<HttpResultNew<List<Dept>>> getInHospitalDepts();

    /**
     * The department code becomes the last path segment. Its patients come back as a list of
     * Patient.
     */
    @GET("hospital/patient/dept/{dept_code}")
    ApiCall<HttpResultNew<List<Patient>>> getPatientsByDept(@Path("dept_code") String deptCode);

    /**
     * Callers build the RequestBody themselves, so they also choose its content type and encoding.
     * The envelope is read by hand so that a refused form still hands its code and data on.
     */
    @POST("user/patient")
    ApiCall<com.google.gson.JsonObject> addPatient(@Body RequestBody body);

    @GET("patient/mine")
    ApiCall<HttpResultNew<List<Patient>>> getMyPatients();

    /**
     * This answers with one Patient rather than a list. The key is the in-hospital serial number
     * that PatientSnEditor can rewrite.
     */
    @GET("patient/in_hospital_sn/{in_hospital_sn}")
    ApiCall<HttpResultNew<Patient>> getPatientByInHospitalSn(@Path("in_hospital_sn") String in_hospital_sn);

    @GET("patient/out_hospital")
    ApiCall<HttpResultNew<List<Patient>>> getOutHospitalPatients();

    @GET("patient/search/in_hospital_no/{in_hospital_no}")
    ApiCall<HttpResultNew<List<Patient>>> searchPatientsByInHospitalNo(@Path("in_hospital_no") String in_hospital_no);

    /**
     * There are two ways to change a patient: this POST to user/patient/update, and
     * replacePatient's PUT on the same user/patient path that addPatient POSTs to.
     */
    @POST("user/patient/update")
    ApiCall<HttpResultNew<SessionResult>> updatePatient(@Body RequestBody body);

    @GET("user/medical_card/sys_user_patient/{sys_user_patient_id}")
    ApiCall<HttpResultNew<List<MedicalCard>>> getMedicalCardsByPatient(@Path("sys_user_patient_id")long sys_user_patient_id);

    /**
     * Unlike deletePatient, the patient id goes in the query string and is typed as a String.
     */
    @GET("user/token/by_patient")
    ApiCall<HttpResultNew<SessionResult>> getTokenByPatient(@Query("sys_user_patient_id")String sys_user_patient_id);

    @PUT("user/patient")
    ApiCall<HttpResultNew<SessionResult>> replacePatient(@Body RequestBody body);

    /**
     * Adding, deleting and updating a card all answer with a list of MedicalCard rather than a
     * single card.
     */
    @POST("user/medical_card")
    ApiCall<HttpResultNew<List<MedicalCard>>> addMedicalCard(@Body RequestBody body);

    @GET("user/hospital/config")
    ApiCall<HttpResultNew<List<CardTypeByNet>>> getCardTypeConfig();

    @DELETE("user/medical_card/{id}")
    ApiCall<HttpResultNew<List<MedicalCard>>> deleteMedicalCard(@Path("id")String cardId);

    @PUT("user/medical_card")
    ApiCall<HttpResultNew<List<MedicalCard>>> updateMedicalCard(@Body RequestBody body);

    /**
     * The card image or data goes in the caller-built body, and the recognised fields come back as
     * ResultOCR.
     */
    @POST("user/ocr/card")
    ApiCall<HttpResultNew<ResultOCR>> recognizeCard(@Body RequestBody body);

    //卡券相关
    @POST("user/medical_card/code")
    ApiCall<HttpResultNew> submitCardCode(@Body RequestBody body);
    /**
     * Unlike submitCardCode, which declares a raw HttpResultNew, this call's envelope is typed
     * with MedicalCardBean.
     */
    @POST("user/medical_card/by_code")
    ApiCall<HttpResultNew<MedicalCardBean>> getMedicalCardByCode(@Body RequestBody body);
}
