/*
 * Shows a fixed card whose bubble background follows the message direction. A tap ignores the
 * message content and opens a fixed web address in an external browser.
 */
package com.alleno.njch_public.module.session.card;

import android.widget.LinearLayout;

import com.alleno.njch_public.R;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.util.ActivityStack;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

public class ShhCardViewHolder extends MsgViewHolderBase {

    LinearLayout layout;

    public ShhCardViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        layout = (LinearLayout) view.findViewById(R.id.rc_layout);
    }

    @Override
    protected void bindContentView() {
        if (message.getDirect() == MsgDirectionEnum.In) {
            layout.setBackgroundResource(R.drawable.bg_pop_url_l);
        } else {
            layout.setBackgroundResource(R.drawable.bg_pop_url_r);
        }
    }

    @Override
    protected void onItemClick() {
        // The browser is launched from the top activity in ActivityStack, and the base click
        // handling is not called.
        Router.openInBrowser(ActivityStack.getInstance().getTopActivity(),"https://m.alipay.com/8J5ZHLH");
    }

    @Override
    protected int getContentResId() {
        return R.layout.cus_message_card_shh;
    }
}
