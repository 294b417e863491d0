// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the chat's message list adapter. Each message gets the card that NimUIKit.registerMsgItemViewHolder
// registered for its attachment class (registerTipMsgViewHolder for tips), else the built-in text card.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives each message row the card found for it: the registered tip card for tips, else the card
 * registered for the attachment class, else MsgViewHolderText, each built through its public
 * one-argument constructor; in this stub the adapter keeps no fetch-more or load-more paging of
 * its own, unlike the UIKit's generic adapter of that name.
 */
public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.ItemHolder> {
    /** A message more than this after the one above it shows its time. */
    private static final long TIME_GAP = 5 * 60 * 1000;

    private final List<IMMessage> data;
    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();
    private Container container;

    public BaseMultiItemFetchLoadAdapter(Container container, List<IMMessage> data) {
        this.container = container;
        this.data = data;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public List<IMMessage> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> holder = holderOf(data.get(position));
        int type = holderTypes.indexOf(holder);
        if (type < 0) {
            holderTypes.add(holder);
            type = holderTypes.size() - 1;
        }
        return type;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MsgViewHolderBase holder;
        try {
            holder = holderTypes.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("a message card needs a public constructor (BaseMultiItemFetchLoadAdapter)", e);
        }
        return new ItemHolder(holder, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        IMMessage message = data.get(position);
        boolean showTime = position == 0 || message.getTime() - data.get(position - 1).getTime() > TIME_GAP;
        holder.card.bind(message, showTime);
    }

    private static Class<? extends MsgViewHolderBase> holderOf(IMMessage message) {
        Class<? extends MsgViewHolderBase> holder = null;
        if (message.getMsgType() == MsgTypeEnum.tip) {
            holder = NimUIKitImpl.getTipHolder();
        } else if (message.getMsgType() != MsgTypeEnum.text && message.getAttachment() != null) {
            holder = NimUIKitImpl.holderOf(message.getAttachment());
        }
        return holder != null ? holder : MsgViewHolderText.class;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase card;

        ItemHolder(MsgViewHolderBase card, ViewGroup parent) {
            super(card.create(parent));
            this.card = card;
        }
    }
}
