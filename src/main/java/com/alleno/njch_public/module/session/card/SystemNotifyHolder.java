/*
 * Shows a system notification card with a title, an intro and an optional icon taken from a
 * SystemNotifyAttachment. The card can be opened only when the attachment carries a non-empty
 * template link. hasValidTemplate re-reads the attachment from the current message and refreshes
 * the cached systemAttachment field. Both bindContentView and onItemClick consult it, so the
 * detail row, divider and enabled state agree with what a click does. On click, itemClick records
 * in hasLink whether a link exists, fills an IMExtraBean from the attachment, and opens the
 * template URL in MDTWebActivity.
 */
package com.alleno.njch_public.module.session.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.module.message.model.IMExtraBean;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.netease.nim.uikit.business.session.extension.SystemNotifyAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 系统通知信息展示
 */

public class SystemNotifyHolder extends MsgViewHolderBase {

    private View listItemView;
    private TextView titleView;
    private TextView introView;
    private TextView timeView;
    private ImageView readIcon;
    private ImageView notifyIcon;
    private View lineView;
    private View detailView;
    private LinearLayout rootLayout;

    /**
     * Attachment of the bound message; reassigned by bindContentView and by every hasValidTemplate
     * call.
     */
    private SystemNotifyAttachment systemAttachment;
    /**
     * Set only inside itemClick, using the same template test as hasValidTemplate.
     */
    private boolean hasLink;

    public SystemNotifyHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        titleView = view.findViewById(R.id.tv_imTitle);
        introView = view.findViewById(R.id.tv_imContent);
        timeView = view.findViewById(R.id.tv_Time);
        listItemView = view.findViewById(R.id.cv_item_list_notification);
        rootLayout = view.findViewById(R.id.ll_root);
        readIcon = view.findViewById(R.id.iv_read);
        notifyIcon = view.findViewById(R.id.view_item_notification);
        lineView = view.findViewById(R.id.v_line);
        detailView = view.findViewById(R.id.ll_show_detail);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }

        systemAttachment = (SystemNotifyAttachment) message.getAttachment();

        titleView.setText(systemAttachment.getTitle());
        introView.setText(systemAttachment.getIntro());
        String iconUrl = systemAttachment.getIcon();
        // With no URL the icon is hidden; otherwise it is loaded and shown. Visibility is set in
        // both cases because the row may be recycled.
        if(TextUtils.isEmpty(iconUrl)){
            notifyIcon.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().load(context, notifyIcon, iconUrl);
            notifyIcon.setVisibility(View.VISIBLE);
        }

        // With a template, the divider and detail row appear and the item is enabled; without one
        // they are hidden and the item is disabled. readIcon is hidden either way.
        if (hasValidTemplate()) {
            lineView.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.VISIBLE);
            readIcon.setVisibility(View.GONE);
            listItemView.setEnabled(true);
        } else {
            lineView.setVisibility(View.GONE);
            detailView.setVisibility(View.GONE);
            readIcon.setVisibility(View.GONE);
            listItemView.setEnabled(false);
        }
    }

    @Override
    protected void onItemClick() {
        // Clicks on a card without a template do nothing, not even the base click handling; with a
        // template, the link opens before super.onItemClick runs.
        if (hasValidTemplate()) {
            itemClick(systemAttachment);
            super.onItemClick();
        }
    }

    private void itemClick(SystemNotifyAttachment systemAttachment) {
        if (systemAttachment != null && systemAttachment.getTpl() != null && !TextUtils.isEmpty(systemAttachment.getTpl())) {
            hasLink = true;
        } else {
            hasLink = false;
        }

        String extra = systemAttachment.getExtra();
        // Copies six attachment fields into an IMExtraBean.
        IMExtraBean imExtraBean = new IMExtraBean();
        imExtraBean.setExtra(extra);
        imExtraBean.setColor(systemAttachment.getColor());
        imExtraBean.setIcon(systemAttachment.getIcon());
        imExtraBean.setTitle(systemAttachment.getTitle());
        imExtraBean.setTpl(systemAttachment.getTpl());
        imExtraBean.setType(systemAttachment.getTypeX());

        // An extra equal to "2" opens the link without touching readIcon; any other extra, null
        // included, first hides readIcon and then opens the link.
        if (systemAttachment.getExtra() != null && "2".equals(systemAttachment.getExtra())) {
            if (hasLink) {
                MDTWebActivity.start(context, new HybridActivityParams().setUrl(systemAttachment.getTpl()));
            }
        } else {
            readIcon.setVisibility(View.GONE);
            if (hasLink) {
                MDTWebActivity.start(context, new HybridActivityParams().setUrl(systemAttachment.getTpl()));
            }
        }

    }

    @Override
    protected boolean onItemLongClick() {
        return super.onItemLongClick();
    }

    /**
     * True only for a non-null attachment with a non-empty tpl, e.g. a tpl of "" or null gives
     * false. As a side effect it overwrites systemAttachment, and the cast throws if the
     * attachment has another type.
     */
    private boolean hasValidTemplate() {
        MsgAttachment attachment = message.getAttachment();
        if (attachment == null) {
            return false;
        }
        systemAttachment = (SystemNotifyAttachment) message.getAttachment();
        systemAttachment.getExtra();
        return systemAttachment != null && systemAttachment.getTpl() != null && !TextUtils.isEmpty(systemAttachment.getTpl());
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_system_notify;
    }

    @Override
    protected boolean isShowHeadImage() {
        return true;
    }

    @Override
    public boolean isShowPopBg() {
        return false;
    }
}
