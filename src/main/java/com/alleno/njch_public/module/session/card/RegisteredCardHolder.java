/*
 * Shows a registration-card message. bindContentView picks a left or right bubble by message
 * direction, decodes the attachment's extra JSON into CardExtraBean, and decodes that bean's
 * content string into GHCardBean to fill the department name and fee. The decoded CardExtraBean is
 * kept in a field so onItemClick can open its URL as a web page, which means a bind must happen
 * before a click is handled.
 */
package com.alleno.njch_public.module.session.card;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.contactcard.patient.model.CardExtraBean;
import cn.rongcloud.contactcard.patient.model.GHCardBean;

import com.alleno.njch_public.R;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.StringUtils2;
import com.alleno.txutils.router.Router;
import com.netease.nim.uikit.business.session.extension.RegisterAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

/**
 * 挂号单消息展示
 */

public class RegisteredCardHolder extends MsgViewHolderBase {

    LinearLayout layoutView;
    TextView nameView;
    TextView diagnoseView;
    RegisterAttachment registerAttachment;
    CardExtraBean cardExtra;

    public RegisteredCardHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        layoutView = view.findViewById(R.id.rc_layout);
        nameView = view.findViewById(R.id.rc_name);
        diagnoseView = view.findViewById(R.id.rc_diagnose);
    }

    @Override
    protected void bindContentView() {
        // Returns early and leaves the background and texts as they were.
        if (message.getAttachment() == null) {
            return;
        }
        // Incoming messages get the left bubble; any other direction gets the right one.
        if (message.getDirect() == MsgDirectionEnum.In) {
            layoutView.setBackgroundResource(R.drawable.bg_pop_url_l);
        } else {
            layoutView.setBackgroundResource(R.drawable.bg_pop_url_r);
        }

        registerAttachment = (RegisterAttachment) message.getAttachment();
        // Reset before parsing so a recycled holder never keeps the previous message's card. If
        // only the inner content decode fails, cardExtra stays set and clicks still open its URL.
        cardExtra = null;

        try {
            cardExtra = GsonUtils.fromJson(registerAttachment.getExtra(), CardExtraBean.class);
            GHCardBean content = GsonUtils.fromJson(cardExtra.getContent(), GHCardBean.class);
            nameView.setText(StringUtils2.dashIfEmpty(content.getDeptName()));
            // The fee is shown after the yuan sign, e.g. regFee 15 gives "¥15".
            diagnoseView.setText("¥" + content.getRegFee());

        } catch (Exception e) {
            e.printStackTrace();
            nameView.setText("");
            diagnoseView.setText("");
        }

    }

    /**
     * Opens a page only when the last bind produced a CardExtraBean with a non-empty URL.
     */
    @Override
    protected void onItemClick() {
        if (cardExtra != null) {
            String url = cardExtra.getUrl();
            if (!TextUtils.isEmpty(url)) {
                Router.openWebActivity(url);
            }
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.cus_message_card_registered;
    }


}
