/*
 * Renders a tip message as a centred line of text. The tip's text is parsed into labelText with
 * emoji images and link tags, and links are made tappable.
 */
package com.alleno.njch_public.module.session.card;

import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.extension.CustomTipAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class NotificationViewHolder extends MsgViewHolderBase {

    protected TextView labelText;
    private CustomTipAttachment attachment;

    public NotificationViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        labelText = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }

        attachment = (CustomTipAttachment) message.getAttachment();

        bindText(attachment.getText());
    }

    private void bindText(String text) {
        // MoonUtil writes the parsed text, with emoji images aligned to the line bottom, into
        // labelText.
        MoonUtil.identifyFaceExpressionAndATags(context, labelText, text, ImageSpan.ALIGN_BOTTOM);
        // Without LinkMovementMethod, clickable spans in the text would not react to taps.
        labelText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected boolean isMiddleItem() {
        // Returning true lays this message out as a middle item rather than on the sender's or
        // receiver's side.
        return true;
    }
}
