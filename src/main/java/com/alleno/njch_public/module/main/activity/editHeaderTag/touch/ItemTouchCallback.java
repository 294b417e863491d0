/*
 * Turns ItemTouchHelper gestures into calls on an ItemMoveListener, and tells view holders that
 * implement TouchStateListener when they are picked up and released. A drag starts on long press
 * and can go in any of four directions. Swipe is switched off twice: the swipe flags are zero and
 * isItemViewSwipeEnabled returns false.
 */
package com.alleno.njch_public.module.main.activity.editHeaderTag.touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <li>Description:recyclerview滑动监听类
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Receives each move step from onMove and each removal from onSwiped.
     */
    private ItemMoveListener listener;

    public ItemTouchCallback(ItemMoveListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Up, down, left and right are allowed so items in a grid can also move sideways; the
        // second argument of zero gives no swipe directions.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Positions are read from the adapter at each step, so a drag across three items calls
        // moveItem three times with neighbouring positions. Returning true tells ItemTouchHelper
        // the move was applied, so the listener is expected to reorder its data to match.
        listener.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        listener.removeItem(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When a drag ends, the state is idle and the holder may be null, so only the start of an
        // interaction reaches onItemSelected; the release is handled in clearView.
        if(actionState != ItemTouchHelper.ACTION_STATE_IDLE){
            if(viewHolder instanceof TouchStateListener){
                TouchStateListener itemViewHolder = (TouchStateListener) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The default clearView resets the view's drawn state first, and only then is the holder
        // told that the interaction is over.
        super.clearView(recyclerView, viewHolder);
        if(viewHolder instanceof TouchStateListener){
            TouchStateListener itemViewHolder = (TouchStateListener) viewHolder;
            itemViewHolder.onItemCleared();
        }
    }
}
