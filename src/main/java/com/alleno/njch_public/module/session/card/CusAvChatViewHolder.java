/*
 * Binds a custom call-record message, using the same layout as the built-in call card. The
 * attachment's extra JSON, or its content when the extra is empty, is decoded to CusAvChatInfo.
 * The decoded avchatType picks the audio or video icon. The decoded state or status picks a
 * bracketed status label.
 */
package com.alleno.njch_public.module.session.card;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.session.model.CusAvChatInfo;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.util.GsonUtils;
import com.netease.nim.uikit.business.session.extension.CusAVAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class CusAvChatViewHolder extends MsgViewHolderBase {

    private ImageView typeImg;
    private TextView stateText;

    public CusAvChatViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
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
        // Exceptions from decoding or mapping the state are printed, and setText is then skipped,
        // so the label keeps its earlier text.
        try {
            bindStateText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindTypeIcon() {
        // Defaults to the video icon and the colour for the message's direction; these remain if
        // no JSON is available.
        if (isReceivedMessage()) {
            typeImg.setImageResource(R.drawable.avchat_left_type_video);
            stateText.setTextColor(context.getResources().getColor(R.color.color_grey_999999));
        } else {
            typeImg.setImageResource(R.drawable.avchat_right_type_video);
            stateText.setTextColor(Color.WHITE);
        }
        CusAVAttachment attachment = (CusAVAttachment) message.getAttachment();
        // The extra is preferred; content is the fallback source of the same JSON.
        String data = attachment.getExtra();
        if (TextUtils.isEmpty(data)) {
            data = attachment.getContent();
        }
        if (!TextUtils.isEmpty(data)) {
            CusAvChatInfo cusAvChatInfo = GsonUtils.fromJson(data, CusAvChatInfo.class);
            if (isReceivedMessage()) {
                // avchatType 1 selects the audio icon; every other value selects video.
                if (cusAvChatInfo.getAvchatType() == 1) {
                    typeImg.setImageResource(R.drawable.avchat_left_type_audio);
                } else {
                    typeImg.setImageResource(R.drawable.avchat_left_type_video);
                }
                stateText.setTextColor(context.getResources().getColor(R.color.color_grey_999999));
            } else {
                if (cusAvChatInfo.getAvchatType() == 1) {
                    typeImg.setImageResource(R.drawable.avchat_right_type_audio);
                } else {
                    typeImg.setImageResource(R.drawable.avchat_right_type_video);
                }
                stateText.setTextColor(Color.WHITE);
            }
        }
    }

    private void bindStateText() {
        // Logs the whole message as JSON on every bind.
        Logger.info("message: " + GsonUtils.toJson(message));
        CusAVAttachment attachment = (CusAVAttachment) message.getAttachment();
        String data = attachment.getExtra();
        if (TextUtils.isEmpty(data)) {
            data = attachment.getContent();
        }
        String text = "";
        if (!TextUtils.isEmpty(data)) {
            CusAvChatInfo cusAvChatInfo = GsonUtils.fromJson(data, CusAvChatInfo.class);
            // The state enum is used when present. Otherwise the string status is mapped: "0"
            // success, "1" failure, "2" rejected, "3" cancelled, and anything else is blank.
            if (cusAvChatInfo.getState() != null) {
                switch (cusAvChatInfo.getState()) {
                    case Success:
                        text = "【通话成功】";
                        break;
                    case Missed:
                        // Missed calls are labelled as a failed call.
                        text = "【通话失败】";
                        break;
                    case Rejected:
                        text = "【通话拒绝】";
                        break;
                    case Canceled:
                        text = "【通话取消】";
                        break;
                    default:
                        text = "";
                        break;
                }
            } else {
                switch (cusAvChatInfo.getStatus()) {
                    case "0":
                        text = "【通话成功】";
                        break;
                    case "3":
                        text = "【通话取消】";
                        break;
                    case "1":
                        text = "【通话失败】";
                        break;
                    case "2":
                        text = "【通话拒绝】";
                        break;
                    default:
                        text = "";
                        break;
                }
            }
        }
        stateText.setText(text);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_avchat;
    }
}
