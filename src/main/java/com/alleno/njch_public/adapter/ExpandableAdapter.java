package com.alleno.njch_public.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * The app's list adapter: one row layout (or one per view type in subclasses), bound by convert.
 * Inside an XRecyclerView its rows sit below the refresh header and header views, so positions
 * given to and taken from the list count those rows (getHeaderCount), while item clicks report
 * the index in data. Rows that are AbstractExpandableItem can expand into their sub-items.
 */
public abstract class ExpandableAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    protected List<T> data;
    /** The list's context, set when its rows are created. */
    protected Context context;
    private XRecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    public ExpandableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        this.data = mData;
    }

    public ExpandableAdapter(List<T> data) {
        this(0, data);
    }

    public ExpandableAdapter(List<T> data, XRecyclerView recyclerView) {
        this(0, data);
        setRecyclerView(recyclerView);
    }

    public void setRecyclerView(XRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Replaces the list the adapter shows (the caller notifies). */
    public void setData(List<T> data) {
        this.data = data;
        this.mData = data;
    }

    /** Rows above data[0] in the list: the XRecyclerView's refresh header and header views, and own headers. */
    public int getHeaderCount() {
        return (recyclerView != null ? recyclerView.getHeaders_includingRefreshCount() : 0) + getHeaderLayoutCount();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (recyclerView == null && parent instanceof XRecyclerView) {
            recyclerView = (XRecyclerView) parent;
        }
        final BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (viewType != HEADER_VIEW) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(ExpandableAdapter.this, v, holder.getLayoutPosition() - getHeaderCount());
                    }
                }
            });
        }
        return holder;
    }

    /**
     * Shows the sub-items of the expandable row at this list position below it.
     *
     * @return how many rows were added
     */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        T item = getItem(position - getHeaderCount());
        if (!(item instanceof AbstractExpandableItem)) {
            return 0;
        }
        AbstractExpandableItem<T> expandable = (AbstractExpandableItem<T>) item;
        List<T> subItems = expandable.getSubItems();
        if (expandable.isExpanded() || subItems == null || subItems.isEmpty()) {
            expandable.setExpanded(true);
            return 0;
        }
        expandable.setExpanded(true);
        data.addAll(position - getHeaderCount() + 1, subItems);
        notifyItemRangeInserted(position + 1, subItems.size());
        return subItems.size();
    }

    /**
     * Hides the sub-items of the expanded row at this list position.
     *
     * @return how many rows were removed
     */
    @SuppressWarnings("unchecked")
    public int collapse(int position) {
        T item = getItem(position - getHeaderCount());
        if (!(item instanceof AbstractExpandableItem)) {
            return 0;
        }
        AbstractExpandableItem<T> expandable = (AbstractExpandableItem<T>) item;
        List<T> subItems = expandable.getSubItems();
        expandable.setExpanded(false);
        int index = position - getHeaderCount() + 1;
        int count = 0;
        while (subItems != null && count < subItems.size() && index < data.size() && subItems.contains(data.get(index))) {
            data.remove(index);
            count++;
        }
        if (count > 0) {
            notifyItemRangeRemoved(position + 1, count);
        }
        return count;
    }

    /** The data index of the expandable row whose sub-items hold this item, or -1. */
    @SuppressWarnings("unchecked")
    public int getParentPosition(T item) {
        for (int i = data.indexOf(item) - 1; i >= 0; i--) {
            T row = data.get(i);
            if (row instanceof AbstractExpandableItem && ((AbstractExpandableItem<T>) row).getSubItems() != null
                    && ((AbstractExpandableItem<T>) row).getSubItems().contains(item)) {
                return i;
            }
        }
        return -1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        /** @param position the item's index in data */
        void onItemClick(ExpandableAdapter adapter, View view, int position);
    }
}
