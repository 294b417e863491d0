package com.alleno.txutils.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list that one item layout shows: subclasses fill each item in
 * convert. An empty list shows the empty view, when one is set. With load-more open, binding the
 * last item of a full page asks the listener for the next page once, until that page is handed in
 * (notifyDataChangedAfterLoadMore) or loading ends (finishLoadMore).
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {

    protected static final int EMPTY_VIEW = 0x00000555;

    protected Context context;
    protected int layoutResId;
    protected List<T> data;
    private View emptyView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    private int pageSize;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(ItemViewHolder helper, T item);

    @Override
    public int getItemCount() {
        return data.isEmpty() && emptyView != null ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.isEmpty() && emptyView != null ? EMPTY_VIEW : getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            FrameLayout holderView = new FrameLayout(context);
            holderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            holderView.addView(emptyView);
            return new ItemViewHolder(holderView);
        }
        View view = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        final ItemViewHolder holder = new ItemViewHolder(view);
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getLayoutPosition());
            }
        });
        view.setOnLongClickListener(v -> onItemLongClickListener != null
                && onItemLongClickListener.onItemLongClick(v, holder.getLayoutPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        convert(holder, data.get(position));
        if (loadMoreEnabled && !loadingMore && loadMoreListener != null
                && position == data.size() - 1 && data.size() >= pageSize) {
            loadingMore = true;
            loadMoreListener.onLoadMoreRequested();
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** Pages hold pageSize items; a shorter list never asks for more. */
    public void openLoadMore(int pageSize, boolean enable) {
        this.pageSize = pageSize;
        this.loadMoreEnabled = enable;
    }

    /** Appends the next page to the list; isNextLoad keeps load-more open for the page after it. */
    public void notifyDataChangedAfterLoadMore(List<T> more, boolean isNextLoad) {
        data.addAll(more);
        loadingMore = false;
        loadMoreEnabled = isNextLoad;
        notifyDataSetChanged();
    }

    /** Ends the running load; noMore closes load-more for good. */
    public void finishLoadMore(boolean noMore) {
        loadingMore = false;
        if (noMore) {
            loadMoreEnabled = false;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
