/*
 * Contract for starting a drag on a given RecyclerView row, and for a reset call.
 */
package com.alleno.njch_public.module.main.activity.editHeaderTag.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <li>Description:recyclerview开始拖动的接口
 */
public interface DragHandler {
    void startDrag(RecyclerView.ViewHolder viewHolder);

    void reset();
}
