/*
 * Receives position-based requests to move one list item or remove one.
 */
package com.alleno.njch_public.module.main.activity.editHeaderTag.touch;

/**
 * <li>Description:操作数据（移动数据、删除）的接口
 */
public interface ItemMoveListener {
    void moveItem(int fromPos, int toPos);

    void removeItem(int pos);
}
