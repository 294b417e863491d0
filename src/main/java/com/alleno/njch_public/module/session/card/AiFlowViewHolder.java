/*
 * Renders an AI-generated reply card and, on tap, hands the chat off to a human agent. On bind,
 * the message's local extension "content" acts as a cache. When it is empty, the holder starts a
 * streaming request through AIChatClient. The listener then writes each chunk both to the TextView
 * and back into that extension. When it is filled, the cached text is shown directly. The view
 * updates are guarded by isStillBound, because the listener can outlive the current binding of
 * this recycled holder. A tap builds a chat-record JSON for the session and sends it as a custom
 * message. The server's answer then opens either a team chat or a queue page.
 */
package com.alleno.njch_public.module.session.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.message.model.ActionEvent;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.api.CustomMessageApi;
import com.alleno.txutils.network.callback.ApiCallbackHolder;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SendMessageByCustom;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.util.AIChatClient;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.business.session.extension.FlowAiAttachment;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nim.uikit.business.session.module.AiFLowCustomCus;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.customization.DefaultTeamSessionCustomization;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class AiFlowViewHolder extends MsgViewHolderBase {

    LinearLayout rcLayout;
    TextView contentText;
    LinearLayout bottomLayout;
    FlowAiAttachment attachment;
    /**
     * Request parameters parsed from the attachment extra on every bind; the business id and
     * content fields are sent to AIChatClient.
     */
    private AiFLowCustomCus aiCustom;
    /**
     * Logged-in user, reloaded from UserSession on each bind; only its username is passed to the
     * AI request.
     */
    private User user;

    public AiFlowViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        rcLayout = view.findViewById(R.id.rc_layout);
        contentText = view.findViewById(R.id.tv_content);
        bottomLayout = view.findViewById(R.id.lv_bottom);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }
        // The cast assumes only FlowAiAttachment messages reach this holder; any other attachment
        // type throws ClassCastException here.
        attachment = (FlowAiAttachment) message.getAttachment();
        aiCustom = GsonUtils.fromJson(attachment.getExtra(), AiFLowCustomCus.class);
        user = UserSession.loadUser(User.class);
        // An empty value means no text, partial or complete, has been saved yet, so the first
        // branch below starts a new request.
        String content = MessageHelper.getLocalExtension(message, "content");
        // Set on every bind before the branch, so the message carries delete=1 whether or not
        // generation runs.
        MessageHelper.setLocalExtension(message, "delete", "1");
        // Placeholder stays only in the streaming branch until the first chunk arrives; the else
        // branch overwrites it at once.
        contentText.setText("AI生成中......");
        if (StringUtils.isEmpty(content)) {
            bottomLayout.setVisibility(View.GONE);
            // Captured so callbacks that arrive after the holder is rebound still save results to
            // the message that started the request.
            final IMMessage boundMessage = message;
            AIChatClient.getInstance().setListener(aiCustom.getBusiness_id(), user.getUsername(), aiCustom.getContent(), new AIChatClient.ChatListener() {
                @Override
                public void onResponse(StringBuilder fullResponse) {
                    // Views are touched only while the holder still shows the same message, but
                    // the text is saved regardless so a later bind finds it.
                    if (isStillBound(boundMessage)) {
                        contentText.setText(fullResponse);
                    }
                    LogUtils.dTag("ai-sse-ui", new Object[]{"TextView=" + fullResponse});
                    // A list-refresh event is posted for every chunk, not just at the end.
                    RxBus.getInstance().post(new ActionEvent("EventRefreshMessageList"));
                    // Saving partial text means a rebind mid-stream takes the else branch and
                    // shows it instead of starting a second request.
                    MessageHelper.setLocalExtension(boundMessage, "content", String.valueOf(fullResponse));
                }

                @Override
                public void onFinish(StringBuilder fullResponse) {
                    // Replaces the last partial text with the complete answer and marks the
                    // message finished with is_finish=1.
                    MessageHelper.setLocalExtension(boundMessage, "content", fullResponse.toString());
                    MessageHelper.setLocalExtension(boundMessage, "is_finish", "1");
                    RxBus.getInstance().post(new ActionEvent("EventRefreshMessageList"));
                    // Showing the bottom bar is posted to the main thread and done only if the
                    // holder still shows this message.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isStillBound(boundMessage)) {
                                bottomLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

                @Override
                public void onError(Throwable throwable) {
                    // The content extension is not cleared on failure: if any chunk arrived, a
                    // later bind shows that partial text; if none did, it starts a new request.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isStillBound(boundMessage)) {
                                contentText.setText("AI生成失败");
                                bottomLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
        } else {
            // Cached text is shown with the bottom bar visible immediately, and no request is
            // made.
            contentText.setText(content);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares UUIDs because the message field is replaced on each rebind; returns false when the
     * holder currently has no message.
     */
    private boolean isStillBound(IMMessage boundMessage) {
        return message != null && TextUtils.equals(message.getUuid(), boundMessage.getUuid());
    }

    @Override
    protected int getContentResId() {
        return R.layout.cus_message_card_ai_flow;
    }

    /**
     * 条目点击触发事件
     */
    @Override
    protected void onItemClick() {
        super.onItemClick();
        // Before the handoff, a transfer flag and the session id are stored in MMKV.
        MmkvUtils.put(context, "transfer_customer", "1");
        MmkvUtils.put(context, "transfer_customer_message_id", message.getSessionId());
        // The chat-record JSON is built asynchronously; its returned id is sent as a custom
        // message of type "10" to the conversation and group derived from the same session id.
        MessageDataEx.createChatRecordListJson(message.getSessionId(), new MessageDataEx.OnCallBack() {

            @Override
            public void onReturn(String customuuid) {

                CustomMessageApi.sendCustomMessage(MessageDataEx.getConversationId(message.getSessionId()), MessageDataEx.getGroupId(message.getSessionId()),
                        customuuid, "10", new ApiCallbackHolder() {
                            @Override
                            public void onSuccess(Object o) {
                                // Unchecked cast: the callback hands back an untyped result.
                                HttpResultNew<SendMessageByCustom> result = (HttpResultNew<SendMessageByCustom>) o;
                                handleResponse(result);
                            }

                            @Override
                            public void onError(TxException e) {
                                ToastUtils2.showShort(e.getDetailMessage());
                            }

                            public void handleResponse(HttpResultNew<SendMessageByCustom> result) {
                                // Code 0 with data picks a route, and code 0 with null data does
                                // nothing. Any other code goes to onError, which toasts the server
                                // message.
                                if (result.getCode() == 0) {
                                    if (result.getData() != null) {
                                        // State "1" opens a team chat on the returned group id.
                                        // Any other state saves the returned queue_id and opens
                                        // the queue page through the router link.
                                        if (TextUtils.equals(result.getData().getState(), "1")) {
                                            NimUIKitImpl.startChatting(context, result.getData().getData().getGroup_id(), SessionTypeEnum.Team, new DefaultTeamSessionCustomization(), null, null);
                                        } else {
                                            MmkvUtils.put(context, "queue_id", result.getData().getData().getQueue_id());
                                            //排队等待
                                            String data = "exampleapp://router?aos=%2Fcustom%2FCustomerMenuActivity&ios=custom/CCSessionViewController";
                                            Router.openWebActivity(data);
                                        }
                                    }
                                } else {
                                    this.onError(new TxException(result.getMessage()));
                                }
                            }
                        }
                );
            }
        });

    }
}
