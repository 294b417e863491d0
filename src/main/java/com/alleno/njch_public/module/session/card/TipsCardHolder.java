/*
 * Renders a tips card from a ChatTipsBean parsed out of a CustomTipsAttachment's extra JSON. The
 * card is shown only when the bean's visible_clients text contains "patient". Each bind hides the
 * card first and reveals it only after the checks pass, then sets its width to the screen width
 * minus 8dp on each side. Any exception during binding hides the card.
 */
package com.alleno.njch_public.module.session.card;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.session.model.ChatTipsBean;
import com.alleno.txutils.util.GsonUtils;
import com.netease.nim.uikit.business.session.extension.CustomTipsAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class TipsCardHolder extends MsgViewHolderBase {

    TextView titleView;
    TextView contentView;
    LinearLayout tipsLayout;
    CustomTipsAttachment tipsAttachment;

    public TipsCardHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        titleView = view.findViewById(R.id.tv_tips_title);
        contentView = view.findViewById(R.id.tv_tips_content);
        tipsLayout = view.findViewById(R.id.li_tips);
    }

    @Override
    protected void bindContentView() {
        try {
            if (message.getAttachment() == null) {
                return;
            }
            tipsAttachment = ((CustomTipsAttachment) message.getAttachment());
            if(tipsAttachment != null){
                // Hidden up front, so an empty extra, a null bean or an empty visible_clients
                // leaves the card hidden instead of showing a recycled row's content.
                tipsLayout.setVisibility(View.GONE);
                String extra = tipsAttachment.getExtra();
                if(!TextUtils.isEmpty(extra)){
                    ChatTipsBean tipsBean = GsonUtils.fromJson(extra, ChatTipsBean.class);
                    if(tipsBean != null && !TextUtils.isEmpty(tipsBean.getVisible_clients())){
                        // Substring match: a value such as "doctor,patient" also shows the card.
                        if(tipsBean.getVisible_clients().contains("patient")){
                            tipsLayout.setVisibility(View.VISIBLE);
                            titleView.setText(tipsBean.getTitle());
                            // The content is HTML and is rendered to styled text.
                            contentView.setText(Html.fromHtml(tipsBean.getContent()));

                            ViewGroup.LayoutParams params  = tipsLayout.getLayoutParams();
                            // Falls back to new MATCH_PARENT/WRAP_CONTENT params when the layout
                            // has none yet.
                            if(params == null){
                                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            }

                            int width = ScreenUtils.getScreenWidth();
                            // E.g. a 1080px-wide screen at 3x density gives 1080 − 24·2 = 1032px.
                            params.width = width - ConvertUtils.dp2px(8.0F) * 2;
                            tipsLayout.setLayoutParams(params);
                        }else {
                            tipsLayout.setVisibility(View.GONE);
                        }
                    }
                }

            }

        } catch (Exception e) {
            // Parse errors or a wrong attachment type hide the card instead of breaking the list.
            tipsLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
    }

    @Override
    protected int getContentResId() {
        return R.layout.cus_message_card_tips;
    }


    /**
     * Reports the card to the base holder as a middle item; the overrides below ask for no
     * background and no head image.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowBg() {
        return false;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }
}
