/*
 * Same list contract as XListContract plus a refresh entry point: results come through an
 * HttpCallback as HttpResultNew lists of S, convertList turns them into T, and they are shown
 * through an ExpandableAdapter bound to an XRecyclerView.
 */
package com.alleno.njch_public.common.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.network.model.HttpResultNew;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * <S> 服务端返回数据类型
 * <T> 本地显示数据类型
 */

public interface XRefreshListContract<T,S> {

    void refresh();

    List<T> convertList(List<S> servData);

    /**
     * Default no-op, like bindAdapter; implementers only need the callback form of requestData.
     */
    default void requestData(ExpandableAdapter<T> adapter) {
    }

    RecyclerView.ItemDecoration getLayoutManager();

    ExpandableAdapter<T> getAdapter();

    default void bindAdapter(ExpandableAdapter<T> adapter) {
    }

    void bindAdapterWithView(ExpandableAdapter<T> adapter, final XRecyclerView recyclerView);

    void requestData(HttpCallback<HttpResultNew<List<S>>> callback);
}
