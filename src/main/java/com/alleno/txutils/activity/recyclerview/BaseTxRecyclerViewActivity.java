/*
 * Works like the pull-to-refresh list but has no SwipeRefreshLayout, and its loadData takes no
 * arguments. initView finds the RecyclerView in the fixed layout and applies initLayoutConfig's
 * choice of linear or grid. It then builds an adapter over dataList that forwards each item to
 * convertItem, attaches an empty placeholder and calls loadData. Subclasses reach the list and the
 * adapter through the protected fields.
 */
package com.alleno.txutils.activity.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.txutils.R;
import com.alleno.txutils.activity.base.BaseTxTitleActivity;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView + 列表
 * 根据需要在{@link #initLayoutConfig()}中设置，默认是 线性布局
 * 重写 {@link #convertItem(ItemViewHolder, Object)}，确认View的填充
 * 重写 {@link #loadData()}
 * 重写 {@link #initData()} ，完成数据的初始加载
 *
 */
public abstract class BaseTxRecyclerViewActivity<T> extends BaseTxTitleActivity {

    protected RecyclerView recyclerView;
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
     * Used only when layoutType is TYPE_GRID.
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
        // 默认布局
        initLayoutConfig();
        // The hook just above runs before the layout manager is built, so layout type and span
        // must be set inside it.
        if(layoutType == TYPE_LINEAR){
            linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The vertical divider decoration is added in linear mode only.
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

        // 加载数据
        loadData();
    }


    /**
     * 空布局占位图,也可以设置为null
     */
    protected View getEmptyView() {
        if (emptyView == null) {
            // The parent is used only for inflation layout params; the placeholder is not attached
            // here, and it is null if the content frame is missing.
            ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
            if (parent == null) {
                return null;
            }
            emptyView = LayoutInflater.from(this).inflate(R.layout.tx_empty_view, parent, false);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dataList is cleared before loadData, so a retry from the placeholder starts
                    // empty rather than on top of the old items.
                    dataList.clear();
                    loadData();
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
        // Anything other than 0 (linear) or 1 (grid) is rejected. span is kept as given, so
        // (TYPE_GRID, 4) yields a four-column grid, and GridLayoutManager rejects spans below 1.
        if(type != TYPE_LINEAR && type != TYPE_GRID){
            throw  new IllegalArgumentException("type must be one of LINEARLAYOUT and GRIDLAYOUT");
        }
        layoutType = type;
        spanCount = span;
    }

    protected abstract void convertItem(ItemViewHolder viewHolder, T item);

    protected abstract void loadData();

    @Override
    public void initData() {

    }
    protected abstract int getItemLayoutId();
}
