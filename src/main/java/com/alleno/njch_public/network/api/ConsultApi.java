/*
 * Declares the Retrofit endpoints for the consultation flow: triage queueing and queue status,
 * agent chat, message and conversation records, refunds, evaluations, the robot list, and creating
 * or deleting conversations. Every method returns an ApiCall wrapping HttpResultNew. Paths are
 * relative to the base URL the Retrofit instance is built with. @Path values are substituted into
 * the URL, @Body request bodies are sent as given, and @Query values are appended as parameters.
 */
package com.alleno.njch_public.network.api;

import com.alleno.njch_public.module.session.model.RobotTagBean;
import com.alleno.njch_public.network.model.ChatRecordBean;
import com.alleno.njch_public.network.model.ChatRecordDetailBean;
import com.alleno.njch_public.network.model.ConversationCreateBean;
import com.alleno.njch_public.network.model.ConversationInfoBean;
import com.alleno.njch_public.network.model.ConversationStartBean;
import com.alleno.njch_public.network.model.GetQueueInfoBean;
import com.alleno.njch_public.network.model.RatingInfoBean;
import com.alleno.njch_public.network.model.RatingTags;
import com.alleno.njch_public.network.model.ResultTriageInfoBean;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SendMessageBean;
import com.netease.nim.uikit.business.IMGroupExtraManager;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ConsultApi {

    /**
     * Retrofit omits a null query value, so a null queueId sends the request without a queue_id
     * parameter.
     */
    @GET("custom/patient/conversation/status")
    ApiCall<HttpResultNew<ConversationStartBean>> getConversationStatus(@Query("queue_id") String queueId);

    @POST("custom/patient/triage/queue")
    ApiCall<HttpResultNew<ResultTriageInfoBean>> submitTriageQueue(@Body RequestBody bodyData);

    /**
     * Uses the same path as submitTriageQueue and submitTriage but sends no request body at all.
     */
    @POST("custom/patient/triage/queue")
    ApiCall<HttpResultNew<ResultTriageInfoBean>> createTriageQueue();

    @POST("custom/patient/triage/queue")
    ApiCall<HttpResultNew<ResultTriageInfoBean>> submitTriage(@Body RequestBody bodyData);


    @GET("custom/patient/consult")
    ApiCall<HttpResultNew<GetQueueInfoBean>> getQueueInfo();

    @POST("api/agent/coze/chat/{conversation_id}")
    ApiCall<HttpResultNew<SendMessageBean>> sendAgentMessage(@Path("conversation_id") String conversationId, @Body RequestBody bodyData);

    @GET("hospital/message/record")
    ApiCall<HttpResultNew<List<ChatRecordDetailBean>>> getMessageRecords(@Query("group_id") String group_id);

    @GET("hospital/conversation/record")
    ApiCall<HttpResultNew<List<ChatRecordBean>>> getConversationRecords();

    /**
     * The raw HttpResultNew type leaves the response data untyped, so callers get only the
     * wrapper's fields.
     */
    @POST("custom/patient/refund/custom")
    ApiCall<HttpResultNew> submitRefund(@Body RequestBody bodyData);

    @GET("custom/patient/conversation/{groupId}")
    ApiCall<HttpResultNew<ConversationInfoBean>> getConversationInfo(@Path("groupId") String groupId);

    @POST("custom/evaluation")
    ApiCall<HttpResultNew> submitEvaluation(@Body RequestBody bodyData);

    /**
     * GET on the evaluation path that submitEvaluation POSTs to, with the conversation id added as
     * a further segment.
     */
    @GET("custom/evaluation/{conversationId}")
    ApiCall<HttpResultNew<RatingInfoBean>> getRatingInfo(@Path("conversationId") String conversationId);

    /**
     * 获取机器人列表
     */
    @GET("user/config/robot")
    ApiCall<HttpResultNew<List<RobotTagBean>>> getRobotLists();

    /**
     * 创建问诊会话
     */
    @POST("api/agent/coze/conversation/create")
    ApiCall<HttpResultNew<ConversationCreateBean>> createConversation(@Body RequestBody bodyData);

    /**
     * 删除问诊会话
     */
    @DELETE("custom/patient/conversation/{conversationId}")
    ApiCall<HttpResultNew> deleteConversation(@Path("conversationId") String conversationId);

    /**
     * 取消预问诊
     */
    @DELETE("custom/patient/pre/queue/{queue_id}")
    ApiCall<HttpResultNew> cancelPreQueue(@Path("queue_id") String queueId);


    /**
     * The response data is typed as a bean nested inside IMGroupExtraManager, so its fields are
     * defined by that IM UI class.
     */
    @GET("custom/message")
    ApiCall<HttpResultNew<IMGroupExtraManager.IMGroupExtraBean.DataBean.ConversationBean>> getConversationDetail(@Query("conversation_id") String conversationId);

    /**
     * 获取评价标签
     */
    @GET("custom/evaluation")
    ApiCall<HttpResultNew<List<RatingTags>>> getRatingTags();
}
