/*
 * Callbacks that ItemTouchCallback invokes on a holder when dragging starts and ends.
 */
package com.alleno.njch_public.module.main.activity.editHeaderTag.touch;

/**
 * <li>Description:item状态改变的接口
 */
public interface TouchStateListener {
    void onItemSelected();

    void onItemCleared();
}
