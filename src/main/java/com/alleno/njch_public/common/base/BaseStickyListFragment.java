/*
 * Base fragment for a lazily loaded list that shows a multi-item adapter in a sticky RecyclerView,
 * with an extra header view stacked into a FrameLayout container. The inherited lazy lifecycle
 * calls initView once the activity exists. initView wires the views, the header and the adapter.
 * loadData, which runs the first time the fragment is both created and visible, passes the adapter
 * and list to the overridable setupAdapter hook. Subclasses supply the adapter, the header layout
 * and its binding, the item decoration and the conversion from raw items of type S to list items
 * of type T.
 */
package com.alleno.njch_public.common.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.widget.ExpandStickyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可吸顶的列表
 */
public abstract class BaseStickyListFragment<T extends com.chad.library.adapter.base.entity.MultiItemEntity, S>
        extends LazyBaseFragment implements BaseQuickAdapter.OnItemClickListener {
    ExpandStickyRecyclerView stickyRecyclerView;

    FrameLayout listContainer;

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    private View stickyHeaderView;
    protected List<T> data = new ArrayList<>();
    
	@Override
    public void initView() {
		listContainer = (FrameLayout) rootView.findViewById(R.id.fl_expand_list);
		stickyRecyclerView = (ExpandStickyRecyclerView) rootView.findViewById(R.id.expand_sticky_rv);
		stickyHeaderView =
				LayoutInflater.from(getActivity()).inflate(getHeaderLayoutId(), null);
		// The header goes in with width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT). Adding it
		// as the last child means the FrameLayout draws it above any children added before it.
		listContainer.addView(stickyHeaderView, new FrameLayout.LayoutParams(-1, -2));
		initStickView(stickyHeaderView);
		// The header is bound by initStickView first and then hidden. It stays GONE until a
		// subclass shows it.
		stickyHeaderView.setVisibility(View.GONE);
		if (getItemDecoration() != null) {
			stickyRecyclerView.addItemDecoration(getItemDecoration());
		}
		//设置LinearLayoutManager
		stickyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = createAdapter();
		// The fragment itself receives the adapter's item clicks. createAdapter must not return
		// null, or this line fails.
		adapter.setOnItemClickListener(this);
		stickyRecyclerView.setAdapter(adapter);
	}
    
    //创建adapter
    public abstract com.chad.library.adapter.base.BaseMultiItemQuickAdapter<T, BaseViewHolder> createAdapter();
    
    @Override
    public void loadData() {
		// setupAdapter does nothing by default. A subclass fills or configures the adapter by
		// overriding it. This runs only once per fragment, through the inherited first-visible
		// load.
		setupAdapter(adapter, stickyRecyclerView);
		onListLoaded();
	}
    
    private void onListLoaded() {	}
    
    protected abstract List<T> convertData(List<S> rawData);
    
    public void setupAdapter(
			BaseQuickAdapter<T, BaseViewHolder> adapter, RecyclerView recyclerView) {}
    
	public abstract void onItemClick(T item);
	public abstract void onItemLongClick(T item);
    
    @Override
    public int getContentLayout() {
		return R.layout.activity_base_sticklist_title;
	}

	/**
	 * 给item设置分割线
	 */
	public abstract RecyclerView.ItemDecoration getItemDecoration();
	/**
	 * 绑定头部view
	 */
	public abstract void initStickView(View view);
	
	public abstract int getHeaderLayoutId();
	
	protected abstract String getTitleText();
 
	public abstract boolean isStickyEnabled();
	
	protected View getFooterView() {
		return null;
	}
	protected View getHeaderView() {
		return null;
	}
}
