package com.alleno.njch_public.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * Maps each item's getItemType() to a layout registered through addItemType, so one list can mix
 * several row layouts.
 */
public abstract class MultiItemAdapter<T extends MultiItemEntity> extends ExpandableAdapter<T> {
    private static final int DEFAULT_ITEM_TYPE = -255;
    private SparseArray<Integer> layoutIds;

    public MultiItemAdapter(List<T> data) {
        super(data);
    }

    public MultiItemAdapter(List<T> data, XRecyclerView recyclerView) {
        super(data, recyclerView);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // T is bounded by MultiItemEntity, so the DEFAULT_ITEM_TYPE fallback is returned only when
        // the element is null.
        T item = data.get(position);
        if (item instanceof MultiItemEntity) {
            return item.getItemType();
        } else {
            return DEFAULT_ITEM_TYPE;
        }
    }

    protected void removeSubItems(int headerPosition) {
        addItemType(DEFAULT_ITEM_TYPE, headerPosition);
    }

    /**
     * Creates the holder with the layout registered for {@code viewType}.
     *
     * @param viewType type looked up by {@link #getExpandableItem(int)}
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The view type must already be registered through addItemType, which also creates
        // layoutIds on first use.
        int layoutId = getExpandableItem(viewType);
        return createBaseViewHolder(parent, layoutId);
    }

    /**
     * get the corresponding value of layoutId of this type.
     *
     * @param viewType viewType
     * @return layout resId
     */
    private int getExpandableItem(int viewType) {
        return layoutIds.get(viewType);
    }

    /**
     * bind the specified layout resource id and its viewType (you can think of it as an unique tag) together
     *
     * @param type viewType
     * @param headerPosition       layout id
     */
    protected void addItemType(int type, int headerPosition) {
        // Created on the first registration; registering the same type again replaces its earlier
        // value.
        if (layoutIds == null) {
            layoutIds = new SparseArray<>();
        }
        layoutIds.put(type, headerPosition);
    }
}
