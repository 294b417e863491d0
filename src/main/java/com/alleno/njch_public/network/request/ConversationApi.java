/*
 * Static entry points for consultation and conversation endpoints. Each method asks the shared
 * ConsultApi service for a call, enqueues it with the caller's callback and returns that same
 * call. Methods that post data first build an application/json body. They do this either by
 * serializing a params object with GsonUtils or by adding fields to a Gson JsonObject. Results
 * arrive asynchronously through the callback, never as a return value.
 */
package com.alleno.njch_public.network.request;

import com.alleno.njch_public.module.session.model.RobotTagBean;
import com.alleno.njch_public.network.api.ConsultApi;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.network.model.ChatRecordBean;
import com.alleno.njch_public.network.model.ChatRecordDetailBean;
import com.alleno.njch_public.network.model.CommitRatingParams;
import com.alleno.njch_public.network.model.CommitTriageParams;
import com.alleno.njch_public.network.model.ConversationCreateBean;
import com.alleno.njch_public.network.model.ConversationInfoBean;
import com.alleno.njch_public.network.model.ConversationStartBean;
import com.alleno.njch_public.network.model.GetQueueInfoBean;
import com.alleno.njch_public.network.model.RatingInfoBean;
import com.alleno.njch_public.network.model.RatingTags;
import com.alleno.njch_public.network.model.ResultTriageInfoBean;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.GsonUtils;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.IMGroupExtraManager;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ConversationApi {
    /**
     * Created once when the class loads and shared by every method, so all requests here go
     * through one service instance.
     */
    static ConsultApi consultApi = ServiceFactory.createService(ConsultApi.class);

    /**
     * 获取评价标签
     */
    public static ApiCall getRatingTags(ApiCallback<HttpResultNew<List<RatingTags>>> apiCallback) {
        ApiCall<HttpResultNew<List<RatingTags>>> apiCall = consultApi.getRatingTags();
        apiCall.enqueue(apiCallback);
        // Returning the call gives the caller a reference to a request that is already enqueued.
        return apiCall;
    }

    /**
     * 提交评价
     */
    public static ApiCall submitEvaluation(String content, String groupId, String conversationId, List<String> labels, int level, ApiCallback<HttpResultNew> apiCallback) {
        // All five arguments go into one CommitRatingParams, which GsonUtils turns into the JSON
        // body. For example, level 5 and labels ["a"] travel in the same body as content and both
        // ids.
        CommitRatingParams params = new CommitRatingParams();
        params.setContent(content);
        params.setGroup_id(groupId);
        params.setLabels(labels);
        params.setLevel(level);
        params.setConversation_id(conversationId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(params));
        ApiCall<HttpResultNew> apiCall = consultApi.submitEvaluation(requestBody);
        apiCall.enqueue(apiCallback);
        return apiCall;
    }

    /**
     * 完整排队信息
     */
    public static ApiCall getQueueInfo(final ApiCallback<HttpResultNew<GetQueueInfoBean>> apiCallback) {
        ApiCall<HttpResultNew<GetQueueInfoBean>> apiCall = consultApi.getQueueInfo();
        apiCall.enqueue(apiCallback);
        return apiCall;
    }

    /**
     * Takes a plain ApiCallback, like getRatingTags and getQueueInfo. The id goes to the service
     * unchanged.
     */
    public static ApiCall deleteConversation(String conversationId,
                                             ApiCallback<HttpResultNew> callback) {
        ApiCall<HttpResultNew> apiCall = consultApi.deleteConversation(conversationId);
        apiCall.enqueue(callback);
        return apiCall;
    }

    /**
     * 提交分诊信息
     */
    public static ApiCall submitTriage(String triageId,
                                       List<String> symptomIds,
                                       final HttpCallback<HttpResultNew<ResultTriageInfoBean>> callback) {
        // The third constructor argument is the fixed string 初诊, so every triage sent from here
        // carries that value along with triageId and symptomIds.
        CommitTriageParams params = new CommitTriageParams(triageId, symptomIds, "初诊");
        String json = GsonUtils.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        ApiCall<HttpResultNew<ResultTriageInfoBean>> apiCall = consultApi.submitTriage(requestBody);
        apiCall.enqueue(callback);
        return apiCall;
    }


    /**
     * Sends nothing from the caller, yet reports through the same ResultTriageInfoBean result type
     * as submitTriage.
     */
    public static ApiCall createTriageQueue(final HttpCallback<HttpResultNew<ResultTriageInfoBean>> callback) {
        ApiCall<HttpResultNew<ResultTriageInfoBean>> apiCall = consultApi.createTriageQueue();
        apiCall.enqueue(callback);
        return apiCall;
    }

    /**
     * 获取所有会话记录列表
     */
    public static ApiCall getConversationRecords(final HttpCallback<HttpResultNew<List<ChatRecordBean>>> callback) {
        ApiCall<HttpResultNew<List<ChatRecordBean>>> apiCall = consultApi.getConversationRecords();
        apiCall.enqueue(callback);
        return apiCall;
    }

    /**
     * conversationId is passed through as is; the callback receives the list of
     * ChatRecordDetailBean for that conversation.
     */
    public static ApiCall getMessageRecords(String conversationId, final HttpCallback<HttpResultNew<List<ChatRecordDetailBean>>> callback) {
        ApiCall<HttpResultNew<List<ChatRecordDetailBean>>> apiCall = consultApi.getMessageRecords(conversationId);
        apiCall.enqueue(callback);
        return apiCall;
    }

    public static ApiCall getRatingInfo(String groupId, final HttpCallback<HttpResultNew<RatingInfoBean>> callback) {
        // The request is keyed by the conversation id that IMGroupExtraManager returns for
        // groupId, not by groupId itself.
        String conversationId = IMGroupExtraManager.getConversationId(groupId);
        ApiCall<HttpResultNew<RatingInfoBean>> apiCall = consultApi.getRatingInfo(conversationId);
        apiCall.enqueue(callback);
        return apiCall;
    }

    public static ApiCall getConversationInfo(String conversationId, final HttpCallback<HttpResultNew<ConversationInfoBean>> callback) {
        ApiCall<HttpResultNew<ConversationInfoBean>> apiCall = consultApi.getConversationInfo(conversationId);
        apiCall.enqueue(callback);
        return apiCall;
    }

    /**
     * 取消排队
     */
    public static ApiCall cancelPreQueue(String conversationId,
                                         final HttpCallback<HttpResultNew> callback) {
        ApiCall<HttpResultNew> apiCall = consultApi.cancelPreQueue(conversationId);
        apiCall.enqueue(callback);
        return apiCall;
    }

    /**
     * 申请退款
     */
    public static ApiCall submitRefund(String conversation_id,
                                       String reason,
                                       final HttpCallback<HttpResultNew> callback) {
        // Builds a two-field JSON body: conversation_id "c1" and reason "r" give
        // {"conversation_id":"c1","reason":"r"}.
        JsonObject invoke = new JsonObject();
        invoke.addProperty("conversation_id", conversation_id);
        invoke.addProperty("reason", reason);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), invoke.toString());
        ApiCall<HttpResultNew> apiCall = consultApi.submitRefund(requestBody);
        apiCall.enqueue(callback);
        return apiCall;
    }

    public static ApiCall createConversation(String business_id,
                                             String business_type,
                                             final HttpCallback<HttpResultNew<ConversationCreateBean>> callback) {
        // Same two-property JSON pattern as submitRefund, with the keys business_id and
        // business_type.
        JsonObject invoke = new JsonObject();
        invoke.addProperty("business_id", business_id);
        invoke.addProperty("business_type", business_type);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), invoke.toString());
        ApiCall<HttpResultNew<ConversationCreateBean>> apiCall = consultApi.createConversation(requestBody);
        apiCall.enqueue(callback);
        return apiCall;
    }

    public static ApiCall getConversationDetail(
            String user_id,
            final HttpCallback<HttpResultNew<IMGroupExtraManager.IMGroupExtraBean.DataBean.ConversationBean>> callback) {
        // The result type is the nested ConversationBean from IMGroupExtraManager, so the callback
        // is typed on that class rather than on a model from this package.
        ApiCall<HttpResultNew<IMGroupExtraManager.IMGroupExtraBean.DataBean.ConversationBean>> apiCall = consultApi.getConversationDetail(user_id);
        apiCall.enqueue(callback);
        return apiCall;
    }

    public static ApiCall getConversationStatus(String conversationId,
                                                final HttpCallback<HttpResultNew<ConversationStartBean>> callback) {
        ApiCall<HttpResultNew<ConversationStartBean>> apiCall = consultApi.getConversationStatus(conversationId);
        apiCall.enqueue(callback);
        return apiCall;
    }

    public static ApiCall getRobotTags(final HttpCallback<HttpResultNew<List<RobotTagBean>>> callback) {
        // The public name getRobotTags calls the service method getRobotLists.
        ApiCall<HttpResultNew<List<RobotTagBean>>> apiCall = consultApi.getRobotLists();
        apiCall.enqueue(callback);
        return apiCall;
    }
}
