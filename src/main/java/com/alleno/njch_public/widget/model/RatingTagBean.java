/*
 * Holds one tag's fixed text and a selected flag that can be toggled after construction.
 */
package com.alleno.njch_public.widget.model;

/**
 * 评价弹窗里的一个标签及其选中状态
 */
public class RatingTagBean {
    private final String tagContent;
    private boolean select;

    public RatingTagBean(String tagContent, boolean select) {
        this.tagContent = tagContent;
        this.select = select;
    }

    public String getTagContent() {
        return tagContent;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
