/*
 * Shows a list inside a pull-to-refresh layout under the title bar. initView finds the
 * RecyclerView and SwipeRefreshLayout in a fixed layout and lets initLayoutConfig choose linear or
 * grid. It then builds an adapter over dataList that forwards each item to convertItem, attaches
 * an empty placeholder, switches the refresh indicator on, and hands dataList and the adapter to
 * loadData.
 */
package com.alleno.txutils.activity.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alleno.txutils.R;
import com.alleno.txutils.activity.base.BaseTxTitleActivity;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * PullToRefresh + RecyclerView + 列表
 * 根据需要在{@link #initLayoutConfig()}中设置，默认是 线性布局
 * 重写 {@link #convertItem(ItemViewHolder, Object)}，确认View的填充
 * 重写 {@link #loadData(List, BaseQuickAdapter)}
 * 重写 {@link #initData()} ，完成数据的初始加载
 *
 */
public abstract class BaseTxPullToRefreshActivity<T> extends BaseTxTitleActivity {

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    protected LinearLayoutManager linearLayoutManager;
    protected GridLayoutManager gridLayoutManager;
    /**
     * 一个适配器
     */
    protected BaseQuickAdapter<T> adapter;

    /**
     * 空布局视图
     */
    protected View emptyView;

    /**
     * 布局类型，default: linear
     */
    protected int layoutType = TYPE_LINEAR;

    public static final int  TYPE_LINEAR = 0;
    public static final int  TYPE_GRID = 1;

    /**
     * Column count for grid mode; it is ignored in linear mode.
     */
    private int spanCount = 2;

    /**
     * 数据
     */
    protected List<T> dataList = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return getDefaultLayoutId();
    }

    private int getDefaultLayoutId() {
        return R.layout.activity_base_tx_recycler_view;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);

        // 默认布局
        initLayoutConfig();
        // initLayoutConfig runs inside initView just above, so setLayoutType only takes effect
        // from within that hook; calling it later does not replace the layout manager.
        if(layoutType == TYPE_LINEAR){
            linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Only linear mode gets the divider decoration; the grid has none.
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }else{
            gridLayoutManager = new GridLayoutManager(this, spanCount);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        // adapter
        adapter = new BaseQuickAdapter<T>(getItemLayoutId(),dataList) {
            @Override
            protected void convert(ItemViewHolder viewHolder, T item) {
                convertItem(viewHolder,item);
            }
        };
        // 空布局占位图,也可以设置为null
        adapter.setEmptyView(getEmptyView());
        recyclerView.setAdapter(adapter);

        // The indicator is switched on before loadData; nothing in this class switches it off,
        // which is left to a later setRefreshing(false).
        setRefreshing(true);
        // 加载数据
        loadData(dataList,adapter);
    }
    public void setRefreshing(boolean show) {
        refreshLayout.setRefreshing(show);
    }

    /**
     * 空布局占位图,也可以设置为null
     */
    protected View getEmptyView() {
        if (emptyView == null) {
            // The content frame only supplies layout params for inflation. With attachToRoot false
            // the view is not added to it, and a missing frame yields a null placeholder.
            ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
            if (parent == null) {
                return null;
            }
            emptyView = LayoutInflater.from(this).inflate(R.layout.tx_empty_view, parent, false);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the placeholder empties the list before reloading, so the reload
                    // starts from no items.
                    dataList.clear();
                    loadData(dataList,adapter);
                }
            });
        }
        return emptyView;
    }

    /**
     * 重写改方法，设置自己需要的演示样式
     */
    protected void initLayoutConfig() {
        // default Linear layout
        setLayoutType(TYPE_LINEAR,2);
    }
    protected void setLayoutType(int type,int span){
        // Only TYPE_LINEAR (0) and TYPE_GRID (1) pass: setLayoutType(TYPE_GRID, 3) gives a
        // three-column grid, while type 2 throws. span is stored unchecked, and a span below 1
        // fails inside GridLayoutManager.
        if(type != TYPE_LINEAR && type != TYPE_GRID){
            throw  new IllegalArgumentException("type must be one of LINEARLAYOUT and GRIDLAYOUT");
        }
        layoutType = type;
        spanCount = span;
    }

    protected abstract void convertItem(ItemViewHolder viewHolder, T item);

    protected abstract void loadData(List<T> dataList, BaseQuickAdapter<T> adapter);

    @Override
    public void initData() {

    }
    protected abstract int getItemLayoutId();

    public interface RefreshCallback<E> {
        void onDataLoaded(E dataList);

        void onRefreshed();
    }
}
