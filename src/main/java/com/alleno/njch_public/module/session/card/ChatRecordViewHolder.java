/*
 * Renders a forwarded chat-record card without a bubble background. It shows a title, a summary
 * line and a list of "name: content" rows. The rows come from JSON nested two levels deep in the
 * attachment extra. The rows are collected into a lazily created vertical LinearLayout, closed
 * with a divider, then placed into jsonContainer. A tap opens the record's URL when one was
 * supplied.
 */
package com.alleno.njch_public.module.session.card;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.alleno.njch_public.R;
import com.netease.nim.uikit.business.session.module.ChatRecordCardCustomCus;
import com.alleno.njch_public.module.session.model.ChatRecordReturn;
import com.alleno.txutils.network.model.PreMessageRecordRequestParams;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.business.session.extension.ChatRecordAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.List;

public class ChatRecordViewHolder extends MsgViewHolderBase {
    LinearLayout rcLayout;
    TextView titleText;
    TextView contentText;
    LinearLayout jsonContainer;

    ChatRecordAttachment attachment;
    /**
     * Row holder created on demand by add2ContainerQuestion; reset to null on every bind.
     */
    private LinearLayout questionContainer;
    /**
     * Target of the item click; cleared on bind so a recycled holder never opens the previous
     * message's link.
     */
    private String url;

    public ChatRecordViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        rcLayout = view.findViewById(R.id.rc_layout);
        titleText = view.findViewById(R.id.tv_title);
        contentText = view.findViewById(R.id.tv_chat_record_content);
        jsonContainer = view.findViewById(R.id.container_json_content_chat_record);
    }

    @Override
    protected void bindContentView() {
        try {
            if (message.getAttachment() == null) {
                return;
            }
            attachment = (ChatRecordAttachment) message.getAttachment();
            if (attachment != null) {
                // Clearing views and state first means rows and links from the message previously
                // bound to this recycled holder cannot accumulate or leak.
                jsonContainer.removeAllViews();
                questionContainer = null;
                url = null;
                // The default title applies when the extra is empty or has no title.
                titleText.setText("聊天记录");
                contentText.setText("");
                String recordData = attachment.getExtra();
                if (!TextUtils.isEmpty(recordData)) {
                    // First level: the attachment extra decodes to ChatRecordReturn, which
                    // supplies the title, content and url, plus its own extra string.
                    ChatRecordReturn data = GsonUtils.fromJson(recordData, ChatRecordReturn.class);
                    if (data != null && !TextUtils.isEmpty(data.getTitle())) {
                        titleText.setText(data.getTitle());
                    }
                    if (data != null && !TextUtils.isEmpty(data.getContent())) {
                        contentText.setText(data.getContent());
                    }
                    if (data != null && !TextUtils.isEmpty(data.getUrl())) {
                        url = data.getUrl();
                    }
                    //获取消息记录的数据
                    if (data != null && !TextUtils.isEmpty(data.getExtra())) {
                        // Second level: that extra decodes to PreMessageRecordRequestParams, whose
                        // own extra holds the JSON array of rows.
                        PreMessageRecordRequestParams extra = GsonUtils.fromJson(data.getExtra(), PreMessageRecordRequestParams.class);
                        if (extra != null && !TextUtils.isEmpty(extra.getExtra())) {
                            //解析json内容数据
                            String jsonData = extra.getExtra();
                            if (!TextUtils.isEmpty(jsonData)) {
                                // A TypeToken is needed so Gson builds a List of
                                // ChatRecordCardCustomCus rather than untyped maps.
                                List<ChatRecordCardCustomCus> chatReocrdJsonList = GsonUtils.fromJson(jsonData, new TypeToken<List<ChatRecordCardCustomCus>>() {
                                });
                                if (CollectionUtils.isNotEmpty(chatReocrdJsonList)) {
                                    for (ChatRecordCardCustomCus chatRecordCardCustomCus : chatReocrdJsonList) {
                                        // Entries that are null or lack a name or content are
                                        // skipped. For example, three entries where one has an
                                        // empty name yield two rows.
                                        if (chatRecordCardCustomCus != null && !TextUtils.isEmpty(chatRecordCardCustomCus.getName()) && !TextUtils.isEmpty(chatRecordCardCustomCus.getContent())) {
                                            add2ContainerQuestion(createQuestionView(chatRecordCardCustomCus.getName(), chatRecordCardCustomCus.getContent()));
                                        }
                                    }
                                }
                                // The divider is added even when no row qualified, so the
                                // container is then created holding only the divider.
                                add2ContainerQuestion(createDivider());
                                // questionContainer is a LinearLayout, so add2Container adds it
                                // without extra padding.
                                add2Container(questionContainer);
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.cus_message_card_chat_record;
    }

    public void add2ContainerQuestion(View view) {
        // Created on first use with MATCH_PARENT width and WRAP_CONTENT height, oriented
        // vertically.
        if (questionContainer == null) {
            questionContainer = new LinearLayout(context);
            questionContainer.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            questionContainer.setLayoutParams(params);
        }
        // Every row and the divider get 5dp of padding on all sides.
        int padding = ConvertUtils.dp2px(5);
        view.setPadding(padding, padding, padding, padding);
        questionContainer.addView(view);
    }

    public void add2Container(View view) {
        // LinearLayouts are added unpadded; any other view gets 5dp on each side.
        if (!(view instanceof LinearLayout)) {
            int padding = ConvertUtils.dp2px(5);
            view.setPadding(padding, padding, padding, padding);
        }
        jsonContainer.addView(view);
    }

    public TextView createQuestionView(String question, String content) {

        TextView textView = new TextView(context);
        textView.setLineSpacing(0, 1.2f);
        // Html.fromHtml strips markup from both parts. The name is concatenated into a String with
        // ": " and coloured text_small_bottom, and the content follows in black.
        SpanUtils.with(textView)
                .append(Html.fromHtml(question) + ": ")
                .setForegroundColor(ColorUtils.getColor(R.color.text_small_bottom))
                .append(Html.fromHtml(content))
                .setForegroundColor(ColorUtils.getColor(R.color.black)).create();
        return textView;
    }

    /**
     * 条目点击触发事件
     */
    @Override
    protected void onItemClick() {
        super.onItemClick();
        //加载web
        if (!TextUtils.isEmpty(url)) {
            // Nothing happens on tap when the record carried no URL.
            Router.openWebActivity(url);
        }
    }

    public View createDivider() {//添加分割线
        FrameLayout frameLayout = new FrameLayout(context);
        // A 1dp-high, full-width bg_gray strip used as the divider.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(1));
        frameLayout.setLayoutParams(params);
        frameLayout.setBackgroundResource(R.color.bg_gray);
        return frameLayout;
    }

    //是否显示气泡
    @Override
    protected boolean isShowBg() {
        // Returning false drops the message bubble background for this card.
        return false;
    }
}
