/*
 * Renders customer-service robot text messages in a self-styled bubble. updateBubbleStyle sets the
 * background, text color and padding by message direction. getDisplayText resolves the text from
 * the attachment's extra JSON, falling back to the message body and then to a placeholder. A tap
 * on the text opens it as a web page when it starts with "http" or the app scheme prefix. For
 * received messages in robot-customer sessions, the text is also linkified so each detected link
 * opens on its own. leftBackground and rightBackground return 0 instead of a drawable id.
 */
package com.alleno.njch_public.module.session.card;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.contactcard.patient.model.RobotCustomerExtraBean;

import com.alleno.njch_public.R;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.TextViewLinkTools;
import com.netease.nim.uikit.business.session.extension.RobotCustomerAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.utils.MessageDataEx;

public class RobotCustomerHolder extends MsgViewHolderBase {

    protected TextView bodyText;
    protected LinearLayout rootLayout;

    public RobotCustomerHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        bodyText = findViewById(R.id.nim_message_item_text_body);
        rootLayout = findViewById(R.id.ll_root);
    }

    @Override
    protected void bindContentView() {
        updateBubbleStyle();
        bodyText.setOnClickListener(v -> {
            onItemClick();
            final String displayText = getDisplayText();
            if(!TextUtils.isEmpty(displayText)
                    && (displayText.startsWith("http") || displayText.startsWith("chinacaringnjchpatient"))) {
                Router.openWebActivity(displayText);
            }
        });
        // Lets link spans in the text receive taps.
        bodyText.setMovementMethod(LinkMovementMethod.getInstance());
        bodyText.setOnLongClickListener(longClickListener);

        // Linkify runs only for non-empty, received messages in sessions that MessageDataEx marks
        // as robot customer.
        if(!TextUtils.isEmpty(getDisplayText()) && isReceivedMessage() && MessageDataEx.isRobotCustomer(message.getSessionId())){
            Logger.log("机器人客服： message content=" + getDisplayText());
            // getDisplayText reparses the extra JSON on each call, so it runs up to three times
            // per bind.
            TextViewLinkTools.Companion.linkify(context, bodyText, getDisplayText(), new TextViewLinkTools.LinkClickListener() {
                @Override
                public void onClick(String content) {
                    Logger.log("机器人客服： url=" + content);
                    if(!TextUtils.isEmpty(content)) {
                        Router.openWebActivity(content);
                    }
                }
            });
        }
    }

    private void updateBubbleStyle() {
        // The padding is mirrored: the wider 15dp inset sits on the left for received messages and
        // on the right for sent ones, with 8dp at the top and bottom.
        if (isReceivedMessage()) {
            rootLayout.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
            bodyText.setTextColor(Color.BLACK);
            rootLayout.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            rootLayout.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);
            bodyText.setTextColor(Color.WHITE);
            rootLayout.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
    }

    /**
     * Resolution order: non-empty content from the RobotCustomerExtraBean, else the message body,
     * else "[客服消息]". E.g. body "hi" with empty extra content yields "hi"; if both are empty, the
     * placeholder is returned.
     */
    protected String getDisplayText() {
        String tips = message.getContent();
        try {
            String msg = GsonUtils.fromJson(((RobotCustomerAttachment) message.getAttachment()).getExtra(), RobotCustomerExtraBean.class).getContent();
            if(!TextUtils.isEmpty(msg)) {
                tips = msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(tips) ? "[客服消息]" : tips;

    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_robot_customer;
    }

    /**
     * Returns 0 for both sides; updateBubbleStyle sets the actual background on rootLayout.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
