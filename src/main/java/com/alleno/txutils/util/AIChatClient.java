/*
 * Streams an AI chat answer over server-sent events and passes its progress to listeners.
 * sendMessage wraps the caller's listener and hands it to requestStream. requestStream builds a
 * JSON POST, opens an event source on a shared OkHttpClient that is built on first use, and
 * collects text deltas into a buffer made for that request. Each delta sends a snapshot to
 * onResponse, closing the stream sends the full buffer to onFinish, and a failure calls onError.
 * Listeners registered through setListener get the same calls as the per-call listener until a
 * stream finishes; after that they are cleared.
 */
package com.alleno.txutils.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.model.AIFlowBean;
import com.alleno.txutils.network.model.AIFlowOutBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.sse.RealEventSource;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

public class AIChatClient {
    private static AIChatClient instance;
    private final Stack<ChatListener> listeners = new Stack<>();

    private static StringBuilder streamBuffer = new StringBuilder(); // 使用 StringBuilder 来拼接字符串

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AIChatClient getInstance() {
        if (instance == null) {
            instance = new AIChatClient();
        }
        return instance;
    }

    /**
     * Only the listener argument is used; botId, userId and prompt are ignored. The list is
     * cleared first, so at most one listener is registered this way, and it replaces any earlier
     * one.
     */
    public void setListener(String botId, String userId, String prompt, ChatListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    public void sendMessage(String botId, String userId, String prompt, ChatListener listener) {

        // The wrapper forwards each callback to the per-call listener first and then to every
        // registered listener.
        requestStream(botId, userId, prompt, new ChatListener() {
            @Override
            public void onResponse(StringBuilder data) {
                // Progress updates are posted to the UI thread. onFinish and onError below are not
                // posted, so they run on whatever thread delivers the stream callback.
                ThreadUtils.runOnUiThread(() -> {
                    listener.onResponse(data);
                    for (ChatListener lis : listeners) {
                        lis.onResponse(data);
                    }
                    LogUtils.dTag("ai-sse-ui",data);
                });
            }

            @Override
            public void onFinish(StringBuilder data) {
                // 结束
                LogUtils.dTag("ai-sse-ui",data);
                listener.onFinish(data);
                for (ChatListener lis : listeners) {
                    lis.onFinish(data);
                }

                // Registered listeners are dropped once a stream finishes, so a listener set
                // through setListener receives at most one onFinish. onError leaves them in place.
                listeners.clear();

            }

            @Override
            public void onError(Throwable error) {
                LogUtils.e("ai-sse-ui",error.getMessage());
                listener.onError(error);
                for (ChatListener lis : listeners) {
                    lis.onError(error);
                }
            }
        });
    }


    private OkHttpClient client;

    /**
     * botId is sent as the conversation_id query parameter, while the bot id field in the body
     * gets a fixed string.
     */
    private void requestStream(String botId, String userId, String prompt, ChatListener listener) {
        LogUtils.dTag("ai-sse-api", "开始调用接口");

        // Each request gets its own buffer, captured by the event listener below, so text from
        // different streams never shares a buffer; the static field only points at the most recent
        // one.
        final StringBuilder buffer = new StringBuilder();
        streamBuffer = buffer;

        AIFlowBean aiFlowBean = new AIFlowBean();
        aiFlowBean.setBot_id("YOUR_BOT_ID");
        aiFlowBean.setUser_id(userId);
        aiFlowBean.setStream(true);
        aiFlowBean.setAuto_save_history(true);

        List<AIFlowBean.AdditionalMessagesBean> additionalMessages = new ArrayList<>();
        AIFlowBean.AdditionalMessagesBean messagesBean = new AIFlowBean.AdditionalMessagesBean();
        messagesBean.setRole("user");
        messagesBean.setContent(prompt);
        messagesBean.setContent_type("text");
        additionalMessages.add(messagesBean);
        aiFlowBean.setAdditional_messages(additionalMessages);


        String jsonString = GsonUtils.toJson(aiFlowBean);


        LogUtils.dTag("ai-sse", "ai-sse  请求次数");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);
        HttpUrl baseUrl = HttpUrl.parse("https://gateway.example/v2/api/gateway1/api/agent/stream/chat");

        HttpUrl completeUrl = baseUrl.newBuilder()
                .addQueryParameter("conversation_id", botId)
                .build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(completeUrl);
        requestBuilder.post(body);
        String token = UserSession.getInstance().getAccessToken(ActivityUtils.getTopActivity());
        // The Authorization header is left out when the token is null or only whitespace, and the
        // request is still sent.
        if (!StringUtils.isSpace(token)) {
            requestBuilder.addHeader("Authorization", "Bearer " + token);
        }

        Request request = requestBuilder.build();

        EventSourceListener eventSourceListener = new EventSourceListener() {

            @Override
            public void onOpen(EventSource eventSource, Response response) {
                super.onOpen(eventSource, response);
                LogUtils.dTag("ai-sse", "onOpen");
                LogUtils.dTag("ai-sse-api", "onOpen");
            }

            @Override
            public void onFailure(EventSource eventSource, Throwable t, Response response) {
                super.onFailure(eventSource, t, response);
                LogUtils.dTag("ai-sse", "onFailure");
                // When OkHttp supplies no throwable, an IOException is built instead. For example,
                // a 401 reply gives "HTTP 401", and the message is "stream failed" when there is
                // no response either.
                if (listener != null) {
                    listener.onError(t != null ? t : new IOException(response != null
                            ? "HTTP " + response.code() : "stream failed"));
                }
            }

            @Override
            public void onEvent(EventSource eventSource, String id, String type, String data) {
                super.onEvent(eventSource, id, type, data);
                LogUtils.dTag("ai-sse-api", "onEvent");
                LogUtils.dTag("ai-sse", "eventType=" + type + " onEvent=", data);
                // Only delta events carry answer text; every other event type is logged and
                // ignored.
                if (TextUtils.equals("conversation.message.delta", type)) {
                    if (!TextUtils.isEmpty(data)) {
                        // 修复Json
                        String repairData = GsonUtils.repairJson(data);
                        LogUtils.dTag("ai-sse-out", data, "json修复后：\n" + repairData);


                        AIFlowOutBean bean = GsonUtils.fromJson(repairData, AIFlowOutBean.class);
                        if (bean != null && !TextUtils.isEmpty(bean.getContent())) {
                            // Content goes through TextFilter in "phone" mode before it is stored.
                            // A chunk that filters down to empty is dropped and triggers no
                            // update.
                            String content = TextFilter.getInstance().filter(bean.getContent(), "phone");
                            if (!TextUtils.isEmpty(content)) {
                                buffer.append(content);
                                if (listener != null) {
                                    // Listeners get a copy so that later appends don't change text
                                    // they already hold. For example, the deltas "Hel" then "lo"
                                    // give onResponse "Hel" and then "Hello".
                                    listener.onResponse(new StringBuilder(buffer));
                                }
                            }
                        }

                    }
                }
            }

            @Override
            public void onClosed(EventSource eventSource) {
                super.onClosed(eventSource);
                LogUtils.dTag("ai-sse-api", "onClosed");
                LogUtils.dTag("ai-sse", "onClosed");
                if (listener != null) {
                    // onFinish receives the buffer that onResponse's copies were taken from, so it
                    // holds the whole answer.
                    listener.onFinish(buffer);
                }
            }
        };

        RealEventSource eventSource = new RealEventSource(request, eventSourceListener);
        // One client is built on first use and reused by later requests. The ten-minute read
        // timeout allows long gaps between events in a stream.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.MINUTES)
                    .addInterceptor(ServiceFactory.SERVER_INTERCEPTOR)
                    .build();
        }
        // connect enqueues the call and events reach the listener above asynchronously, so
        // requestStream returns before any text arrives.
        eventSource.connect(client);
    }

    public interface ChatListener {
        /**
         * AI回答结果
         */
        void onResponse(StringBuilder result);

        /**
         * AI回答成功结束
         */
        void onFinish(StringBuilder result);

        /**
         * AI回答出错
         */
        void onError(Throwable error);
    }

}
