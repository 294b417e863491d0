/*
 * Wraps a NewsBean as a list item and defines the IMG and VIDEO type constants.
 */
package com.alleno.txutils.network.model;

import com.alleno.txutils.adapter.base.entity.MultiItemEntity;

public class NewsMultiItem extends MultiItemEntity {

    public static final int IMG = 0;
    public static final int VIDEO = 1;


    private NewsBean newsBean;

    public NewsBean getNewsBean() {
        return newsBean;
    }

    public void setNewsBean(NewsBean newsBean) {
        this.newsBean = newsBean;
    }

    @Override
    public void setItemType(int itemType) {
        super.setItemType(itemType);
    }

    /**
     * Returns IMG (0) for every instance, whatever value was passed to setItemType.
     */
    @Override
    public int getItemType() {
        return IMG;
    }
}
