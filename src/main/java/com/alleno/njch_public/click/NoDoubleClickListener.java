package com.alleno.njch_public.click;

import android.view.View;

import com.alleno.njch_public.adapter.ExpandableAdapter;

/**
 * An item click listener that ignores a click coming within MIN_CLICK_DELAY_TIME of the last one
 * it passed on, so a double tap opens a page once.
 */
public abstract class NoDoubleClickListener implements ExpandableAdapter.OnItemClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onItemClick(ExpandableAdapter adapter, View view, int position) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(adapter, view, position);
        }
    }

    protected abstract void onNoDoubleClick(ExpandableAdapter adapter, View view, int position);
}
