/*
 * Lets each item choose its own layout: the item's type becomes the RecyclerView view type, and
 * that type is looked up in a table filled by addItemType.
 */
package com.alleno.txutils.adapter.base;

import android.util.SparseIntArray;

import com.alleno.txutils.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * An adapter whose items pick their layout by item type (addItemType).
 */
public abstract class BaseMultiItemAdapter<T extends MultiItemEntity> extends BaseQuickAdapter<T> {

    /**
     * Maps item type to layout resource; registering the same type again replaces its layout.
     */
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return data.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Every type present in the data needs an addItemType call first; SparseIntArray returns 0
        // for any key it does not hold.
        return layouts.get(viewType);
    }
}
