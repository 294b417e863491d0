/*
 * Static wrappers that take a report serial number and enqueue a request on one shared
 * ExamineCheckService. One method fetches pathology report details, and the other two fetch PDF
 * info for pathology and examination reports.
 */
package com.alleno.njch_public.api;

import com.alleno.njch_public.module.case_history.model.PdfBean;
import com.alleno.njch_public.module.examine_check.api.ExamineCheckService;
import com.alleno.njch_public.module.examine_check.model.PathologicalReportDetailBean;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

public class ReportApi {
    /**
     * Created once when the class loads and shared by the three methods.
     */
    static ExamineCheckService service = ServiceFactory.createService(ExamineCheckService.class);

    public static ApiCall getPathologicalReport(String serialNum, HttpCallback<HttpResultNew<PathologicalReportDetailBean>> callback) {
        // serialNum goes unchanged to the service, and the detail bean arrives in the envelope.
        ApiCall<HttpResultNew<PathologicalReportDetailBean>> call = service.getPathologicalReport(serialNum);
        call.enqueue(callback);
        return call;
    }
    public static ApiCall getPathologyPdf(String serialNum, HttpCallback<HttpResultNew<PdfBean>> callback) {
        // Returns PdfBean data for the pathology report with this serial number.
        ApiCall<HttpResultNew<PdfBean>> call = service.getPathologyPdf(serialNum);
        call.enqueue(callback);
        return call;
    }
    public static ApiCall getExaminePdf(String serialNum, HttpCallback<HttpResultNew<PdfBean>> callback) {
        // Same as the pathology PDF call, but it reaches the examination-report endpoint.
        ApiCall<HttpResultNew<PdfBean>> call = service.getExaminePdf(serialNum);
        call.enqueue(callback);
        return call;
    }
}
