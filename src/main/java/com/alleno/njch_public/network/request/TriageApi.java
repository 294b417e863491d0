/*
 * Static wrappers for the symptom endpoints. Each method gets a call from one shared SymptomApi
 * service, enqueues it with the caller's DataCallback and returns the call.
 */
package com.alleno.njch_public.network.request;

import com.alleno.njch_public.module.triage.model.SymptomBean;
import com.alleno.njch_public.module.triage.model.SymptomDetailBean;
import com.alleno.njch_public.network.api.SymptomApi;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.callback.DataCallback;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

public class TriageApi {
    /**
     * Built once at class load and used by both methods.
     */
    static SymptomApi symptomApi = ServiceFactory.createService(SymptomApi.class);

    public static ApiCall getSymptoms(String symptomId,
                                      String parentId,
                                      DataCallback<List<SymptomBean>> callback) {
        // Both ids are forwarded to getSymptoms. The DataCallback is typed on the bare list, while
        // the call yields HttpResultNew wrapping that list.
        ApiCall<HttpResultNew<List<SymptomBean>>> apiCall = symptomApi.getSymptoms(symptomId, parentId);
        apiCall.enqueue(callback);
        return apiCall;
    }

    public static ApiCall getDiseases(String symptomId,
                                      DataCallback<List<SymptomDetailBean>> callback) {
        ApiCall<HttpResultNew<List<SymptomDetailBean>>> apiCall = symptomApi.getDiseases(symptomId);
        apiCall.enqueue(callback);
        return apiCall;
    }
}
