/*
 * Binds an audio or video call record message. The call type and message direction pick the icon
 * and text colour. The call state picks the status text.
 */
package com.alleno.njch_public.module.session.card;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;

public class AvChatMsgViewHolder extends MsgViewHolderBase {

    private ImageView typeImg;
    private TextView stateText;

    public AvChatMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        typeImg = (ImageView) findViewById(R.id.message_item_avchat_type_img);
        stateText = (TextView) findViewById(R.id.message_item_avchat_state);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }

        bindTypeIcon();

        bindStateText();
    }

    private void bindTypeIcon() {
        AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
        // Received messages use the left-side drawables and grey text; sent messages use the
        // right-side drawables and white text. Any type other than AUDIO gets the video icon.
        if (isReceivedMessage()) {
            if (attachment.getType() == AVChatType.AUDIO) {
                typeImg.setImageResource(R.drawable.avchat_left_type_audio);
            } else {
                typeImg.setImageResource(R.drawable.avchat_left_type_video);
            }
            stateText.setTextColor(context.getResources().getColor(R.color.color_grey_999999));
        } else {
            if (attachment.getType() == AVChatType.AUDIO) {
                typeImg.setImageResource(R.drawable.avchat_right_type_audio);
            } else {
                typeImg.setImageResource(R.drawable.avchat_right_type_video);
            }
            stateText.setTextColor(Color.WHITE);
        }

    }

    private void bindStateText() {
        AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
        String text = "";
        // The text starts empty, so states other than the three handled leave the label blank and
        // no stale text remains from a recycled holder.
        switch (attachment.getState()) {
            case Success:
                // Only a successful call shows its duration, formatted from seconds by
                // TimeUtil.secToTime.
                text = TimeUtil.secToTime(attachment.getDuration());
                break;
            case Missed:
                text = context.getString(R.string.avchat_no_pick_up);
                break;
            // Rejected calls show the same "no pick up" string as missed ones.
            case Rejected:
                text = context.getString(R.string.avchat_no_pick_up);
                break;
            default:
                break;
        }

        stateText.setText(text);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_avchat;
    }
}
