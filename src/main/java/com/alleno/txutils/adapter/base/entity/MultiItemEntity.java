package com.alleno.txutils.adapter.base.entity;

/**
 * An item of a BaseMultiItemAdapter: its type picks its layout.
 */
public class MultiItemEntity {

    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
