/*
 * Displays a shared-content card whose title, description and optional image come from a
 * ShareAttachment. On tap, the card opens the attachment's link in MDTWebActivity. The attachment
 * is cached in a field during bind and read back in onItemClick, so a click relies on an earlier
 * bind of a message that has an attachment.
 */
package com.alleno.njch_public.module.session.card;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.txutils.log.Logger;
import com.netease.nim.uikit.business.session.extension.ShareAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 *  平台分享 消息展示
 */

public class ShareCardHolder extends MsgViewHolderBase {

    private TextView titleView;
    private TextView descView;
    private ImageView imageView;

    public ShareCardHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Set in bindContentView and read in onItemClick; it keeps its last value when a message
     * without an attachment is bound.
     */
    private ShareAttachment shareAttachment;

    @Override
    protected void inflateContentView() {
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_des);
        imageView = view.findViewById(R.id.iv_img);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }

        shareAttachment = (ShareAttachment) message.getAttachment();

        titleView.setText(shareAttachment.getTitle());
        descView.setText(shareAttachment.getDesc());

        descView.setText(shareAttachment.getDesc());

        String imgUrl = shareAttachment.getImgUrl();
        // The image load is skipped for an empty URL, so the ImageView keeps whatever it already
        // shows on a recycled row.
        if (!TextUtils.isEmpty(imgUrl)){
            ImageLoader.getInstance().load(context, imageView, imgUrl);
        }

    }

    @Override
    protected void onItemClick() {
        // Base click handling runs first; then the message is logged and a non-empty link opens
        // through HybridActivityParams.
        super.onItemClick();
        Logger.log(message.toString());
        String link = shareAttachment.getLink();
        if (!TextUtils.isEmpty(link)){
           MDTWebActivity.start(view.getContext(), new HybridActivityParams().setUrl(link));
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_share_card;
    }
}
