/*
 * Lists messages in a RecyclerView through BaseListTitleActivity, using MessageAdapter over ten
 * default MessageModel items with a coloured header divider above them. The rows come from
 * getAdapter; requestData and bindAdapter have empty bodies. Tapping any row opens
 * NotificationDetailActivity.
 */
package com.alleno.njch_public.module.notification.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.click.DividerDecoration;
import com.alleno.njch_public.common.base.BaseListTitleActivity;
import com.alleno.njch_public.module.notification.adapter.MessageAdapter;
import com.alleno.njch_public.module.notification.model.MessageModel;
import com.alleno.njch_public.network.callback.ListCallback;
import com.alleno.njch_public.utils.DensityUtils;
import com.alleno.njch_public.utils.ItemDividerUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationListActivity extends  BaseListTitleActivity<MessageModel,MessageModel> {

    @Override
    protected String reset() {
        return "消息列表";
    }

    @Override
    public void bindAdapter(BaseQuickAdapter<MessageModel, BaseViewHolder> adapter, RecyclerView recyclerView) {

    }

    @Override
    public BaseQuickAdapter<MessageModel, BaseViewHolder> getAdapter() {
        // Ten MessageModel objects are made with their default constructor, so the list shows ten
        // rows below the header.
        List<MessageModel> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            data.add(new MessageModel());
        }
        MessageAdapter adapter=new MessageAdapter(R.layout.item_list_notification2,data);
        // The header is a divider view in #efefef whose size is 15 converted by
        // DensityUtils.dpToPx; as a header it sits above the first row.
        adapter.addHeaderView(ItemDividerUtils.createDivider(this, Color.parseColor("#efefef"), DensityUtils.dpToPx(this, 15.0F)));
        return adapter;
    }

    @Override
    public RecyclerView.ItemDecoration getLayoutManager() {
        return new DividerDecoration(this, 0, 0);
    }

    @Override
    public List<MessageModel> convertList(List<MessageModel> t) {
        return null;
    }

    @Override
    public void requestData(ListCallback<MessageModel> callback) {
        
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position is not read, so every row opens the same detail screen.
        startActivityWithIntent(new Intent(this, NotificationDetailActivity.class));
    }
}
