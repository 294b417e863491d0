/*
 * Shows a rock-paper-scissors message as an image chosen from the description of the attachment's
 * value.
 */
package com.alleno.njch_public.module.session.card;

import android.widget.ImageView;

import com.alleno.njch_public.R;
import com.netease.nim.uikit.business.session.extension.GuessAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class GuessViewHolder extends MsgViewHolderBase {
    private GuessAttachment attachment;
    private ImageView resultImage;

    public GuessViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        resultImage = (ImageView) view.findViewById(R.id.rock_paper_scissors_text);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }
        attachment = (GuessAttachment) message.getAttachment();
        // The description is matched against three Chinese labels: scissors, rock and paper. Any
        // other value leaves the image as it was.
        switch (attachment.getValue().getDesc()) {
            case "剪刀":
                resultImage.setImageResource(R.drawable.message_view_scissors);
                break;
            case "石头":
                resultImage.setImageResource(R.drawable.message_view_rock);
                break;
            case "布":
                resultImage.setImageResource(R.drawable.message_view_paper);
                break;
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.rock_paper_scissors;
    }
}
