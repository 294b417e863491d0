/*
 * Binds each message row by tinting its CardView #009cff and giving the view_item_notification
 * view an #00a1e9 shadow colour through ShadowHelper. The colours are fixed and the MessageModel
 * item is not read, so every row gets the same styling. A new ShadowHelper is made on each bind.
 */
package com.alleno.njch_public.module.notification.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.notification.model.MessageModel;
import com.alleno.njch_public.utils.ShadowHelper;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageModel, BaseViewHolder> {
    public MessageAdapter(int layoutResId, List<MessageModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageModel item) {
        CardView card = helper.getView(R.id.cv_item_list_notification);
        card.setCardBackgroundColor(Color.parseColor("#009cff"));
        ShadowHelper shadowHelper = new ShadowHelper();
        View view = helper.getView(R.id.view_item_notification);
        shadowHelper.applyShadowColor(view,Color.parseColor("#00a1e9"));


    }
}
