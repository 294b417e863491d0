/*
 * Declares three GET calls that put the report serial number into the URL path: one returns
 * pathology report details, the other two return a PdfBean for a pathology report and for a lab
 * report. Each returns an ApiCall wrapping HttpResultNew for the caller to run.
 */
package com.alleno.njch_public.module.examine_check.api;

import com.alleno.njch_public.module.case_history.model.PdfBean;
import com.alleno.njch_public.module.examine_check.model.PathologicalReportDetailBean;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * 病理、检查报告，按报告流水号
 */
public interface ExamineCheckService {
    @GET("pathology/report/{serial_num}")
    ApiCall<HttpResultNew<PathologicalReportDetailBean>> getPathologicalReport(@Path("serial_num") String serialNum);

    @GET("pathology/report/{serial_num}/pdf")
    ApiCall<HttpResultNew<PdfBean>> getPathologyPdf(@Path("serial_num") String serialNum);

    @GET("examine/report/{serial_num}/pdf")
    ApiCall<HttpResultNew<PdfBean>> getExaminePdf(@Path("serial_num") String serialNum);
}
