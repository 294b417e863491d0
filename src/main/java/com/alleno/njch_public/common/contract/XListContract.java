/*
 * Contract for XRecyclerView list screens: server results arrive through an HttpCallback as
 * HttpResultNew lists of S, convertList maps them to display items T, and the screen supplies and
 * binds an ExpandableAdapter.
 */
package com.alleno.njch_public.common.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.network.model.HttpResultNew;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 列表页面使用的基类
 * <S> 服务端返回数据类型
 * <T> 本地显示数据类型
 */
public interface XListContract<T, S> {
    List<T> convertList(List<S> servData);

    /**
     * Default no-op, like bindAdapter; only the callback form of requestData below has to be
     * implemented.
     */
    default void requestData(ExpandableAdapter<T> adapter) {
    }

    /**
     * Returns an item decoration, not a layout manager.
     */
    RecyclerView.ItemDecoration getLayoutManager();

    ExpandableAdapter<T> getAdapter();

    default void bindAdapter(ExpandableAdapter<T> adapter) {
    }

    void bindAdapterWithView(ExpandableAdapter<T> adapter, final XRecyclerView recyclerView);

    void requestData(HttpCallback<HttpResultNew<List<S>>> callback);
}
