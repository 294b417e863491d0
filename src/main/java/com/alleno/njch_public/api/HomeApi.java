/*
 * Static wrappers over one AppInfoApi service, covering home apps, mini-program info, consultation
 * data and submitting a plan. Each method gets a call from the service, enqueues it with the
 * caller's callback and returns that call at once, so results arrive only through the callback.
 * commitAiQuestion alone builds a request object and posts it as a JSON body.
 */
package com.alleno.njch_public.api;

import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.api2.AppInfoApi;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.model.AboutTinyAppBatchBean;
import com.alleno.txutils.network.model.AboutTinyAppBean;
import com.alleno.txutils.network.model.HomeAppsBean;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.ParamCommitAI;
import com.alleno.txutils.network.model.QuestionInfoBean;
import com.alleno.txutils.network.model.QuestionInfoCFBean;
import com.alleno.txutils.network.model.QuestionInfoPreCaseBean;
import com.alleno.txutils.util.GsonUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeApi {
    /**
     * Created once when the class loads and shared by every method.
     */
    static AppInfoApi service = ServiceFactory.createService(AppInfoApi.class);
    /**
     * 获取首页应用
     */
    public static ApiCall getHomeApps(ApiCallback<HttpResultNew<List<HomeAppsBean>>> callback) {
        // The returned call has already been enqueued. Callers keep it only as a handle, not to
        // start it.
        ApiCall<HttpResultNew<List<HomeAppsBean>>> call = service.getHomeApps();
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取首页小程序
     */
    public static ApiCall getAboutTinyApp(String appId, ApiCallback<HttpResultNew<AboutTinyAppBean>> callback) {
        // appId is passed unchanged as the single query argument.
        ApiCall<HttpResultNew<AboutTinyAppBean>> call = service.getTinyApp(appId);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取问诊接口基本信息
     */
    public static ApiCall getQuestionInfo(String id, ApiCallback<HttpResultNew<QuestionInfoBean>> callback) {
        ApiCall<HttpResultNew<QuestionInfoBean>> call = service.getQuestionInfo(id);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取问诊接口患者之前的诊断结果
     */
    public static ApiCall getQuestionInfoPreCase(String id, ApiCallback<HttpResultNew<QuestionInfoPreCaseBean>> callback) {
        ApiCall<HttpResultNew<QuestionInfoPreCaseBean>> call = service.getPreCaseInfo(id);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取问诊接口患者之前的用药记录
     */
    public static ApiCall
    getDrugList(String id, ApiCallback<HttpResultNew<List<QuestionInfoCFBean.DrugBean>>> callback) {
        // The typed list of drug records arrives in the envelope's data.
        ApiCall<HttpResultNew<List<QuestionInfoCFBean.DrugBean>>> call = service.getPatientDrugs(id);
        call.enqueue(callback);
        return call;
    }

    /**
     * 推送方案
     */
    public static ApiCall commitAiQuestion(String queue_id, String diagnosis_name, String diagnosis_id, List<Object> other, ApiCallback<HttpResultNew> callback) {
        // Each argument is copied into the parameter object as given. The other list is attached
        // without changes, and null values are passed along too.
        ParamCommitAI paramCommitAI = new ParamCommitAI();
        paramCommitAI.setQueue_id(queue_id);
        paramCommitAI.setDiagnosis_name(diagnosis_name);
        paramCommitAI.setDiagnosis_id(diagnosis_id);
        paramCommitAI.setOther(other);

        // Serialized with GsonUtils and sent with the application/json media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(paramCommitAI));

        // Posted through submitDrugRecipe. The response type is a raw HttpResultNew, so the caller
        // gets no typed data.
        ApiCall<HttpResultNew> call = service.submitDrugRecipe(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * 批量获取小程序信息
     */
    public static ApiCall
    getAboutTinyAppBatch(ApiCallback<HttpResultNew<List<AboutTinyAppBatchBean>>> callback) {
        // Fetches every mini-program's info in one request, with no arguments.
        ApiCall<HttpResultNew<List<AboutTinyAppBatchBean>>> call = service.getAllTinyApps();
        call.enqueue(callback);
        return call;
    }
}
