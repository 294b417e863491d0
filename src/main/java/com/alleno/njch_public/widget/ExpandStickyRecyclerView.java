/*
 * A RecyclerView that can drive a sticky department header and report scroll states.
 * bindExpandable looks, on every scroll, for the level-0 item that owns the first visible row,
 * then shows the header and reports whether that department is expanded. setScrollListener turns
 * scroll-state changes into start, reset and stop events. Each call adds a new listener, so
 * calling either one twice adds a second listener.
 */
package com.alleno.njch_public.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.click.callback.ItemSelectCallback;
import com.alleno.njch_public.click.callback.StateCallback;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;

/**
 * The list of departments and their patients; each row's tag says which of the two it is.
 */
public class ExpandStickyRecyclerView extends RecyclerView {
    public static final int TYPE_DEPT = 0;
    public static final int TYPE_PATIENT = 1;

    public ExpandStickyRecyclerView(Context context) {
        super(context);
    }

    public ExpandStickyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the sticky header showing the department that owns the first visible row: selected when
     * that department is expanded, deselected otherwise.
     */
    public <T> void bindExpandable(final View header, final ItemSelectCallback<T> callback) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Does nothing unless the adapter is an ExpandableAdapter and the layout manager
                // is a LinearLayoutManager.
                if (!(getAdapter() instanceof ExpandableAdapter) || !(getLayoutManager() instanceof LinearLayoutManager))
                    return;
                ExpandableAdapter adapter = (ExpandableAdapter) getAdapter();
                // With no rows this is -1, the loop below does not run, and the header is hidden.
                int first = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                // The search walks back from the first visible row to the nearest level-0 item,
                // the department whose group holds that row.
                for (int i = first; i >= 0; i--) {
                    Object item = adapter.getItem(i);
                    if (item instanceof AbstractExpandableItem && ((AbstractExpandableItem) item).getLevel() == 0) {
                        header.setVisibility(VISIBLE);
                        // The item is cast to T without a check, so T must match the adapter's
                        // level-0 item type.
                        if (((AbstractExpandableItem) item).isExpanded())
                            callback.onSelect((T) item);
                        else
                            callback.onDeselect((T) item);
                        return;
                    }
                }
                // No level-0 item at or above the first row means no department to show.
                header.setVisibility(GONE);
            }
        });
    }

    public void setScrollListener(final StateCallback callback) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Moving gives onStart; stopped at the very top, where the list can't scroll up,
                // gives onReset; stopped anywhere else gives onStop.
                if (newState != SCROLL_STATE_IDLE)
                    callback.onStart();
                else if (!canScrollVertically(-1))
                    callback.onReset();
                else
                    callback.onStop();
            }
        });
    }
}
