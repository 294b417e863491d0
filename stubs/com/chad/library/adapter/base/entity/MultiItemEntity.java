// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity), which no registry
// serves: written from the app's callers.
package com.chad.library.adapter.base.entity;

/** An item that names its row's view type. */
public interface MultiItemEntity {
    int getItemType();
}
