/*
 * Contract for a quick-adapter list: server items of type S arrive through a ListCallback,
 * convertList turns them into display items of type T, and the screen supplies the adapter and
 * binds it to a RecyclerView.
 */
package com.alleno.njch_public.common.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.network.callback.ListCallback;

import java.util.List;

public interface QuickListContract<T, S> {
    void requestData(ListCallback<S> callback);

    List<T> convertList(List<S> data);

    /**
     * Returns an item decoration, not a layout manager.
     */
    RecyclerView.ItemDecoration getLayoutManager();
    BaseQuickAdapter<T, BaseViewHolder> getAdapter();
    void bindAdapter(BaseQuickAdapter<T, BaseViewHolder> adapter, RecyclerView rvList);
}
