/*
 * Declares the Retrofit GET endpoints for a patient's case history, each wrapped as an ApiCall
 * that returns an HttpResultNew envelope. The four calls fetch the progress notes for an
 * in-hospital serial number, one progress note's detail by id, the medical-record home page, and
 * the operation records.
 */
package com.alleno.njch_public.module.case_history.api;

import com.alleno.njch_public.module.case_history.model.MedicalRecord;
import com.alleno.njch_public.module.case_history.model.OperationRecordsBean;
import com.alleno.njch_public.module.case_history.model.PatientProgressDetailResult;
import com.alleno.njch_public.module.case_history.model.PatientProgressResult;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CaseHistoryApi {

    String PROGRESS_PATH = "progress";                           //获取进程列表
    String PROGRESS_DETAIL_PATH = "progress/{progress_id}";      //获取进程详情:progress_id:进程id
    String HOME_PAGE_PATH = "medical_record/home_page";          //主页信息
    String OPERATION_RECORD_PATH = "operation/record";           //手术记录

    @GET(PROGRESS_PATH)
    ApiCall<HttpResultNew<List<PatientProgressResult>>> listProgress(@Query("in_hospital_sn") String in_hospital_sn);

    @GET(PROGRESS_DETAIL_PATH)
    ApiCall<HttpResultNew<PatientProgressDetailResult>> getProgressDetail(@Path("progress_id") String progress_id);

    @GET(HOME_PAGE_PATH)
    ApiCall<HttpResultNew<MedicalRecord>> getHomePage(@Query("in_hospital_sn") String in_hospital_sn);

    @GET(OPERATION_RECORD_PATH)
    ApiCall<HttpResultNew<List<OperationRecordsBean>>> listOperationRecords(@Query("in_hospital_sn") String in_hospital_sn);
}
