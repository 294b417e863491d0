/*
 * Lets adapters bind item views by id without repeating findViewById; each lookup is cached per
 * holder, so a recycled holder reuses its views.
 */
package com.alleno.txutils.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one item's views; setters return this for chaining.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache from view id to the view found under itemView.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // A null lookup result is stored too, but it reads as a miss, so an id that is absent from
        // the layout is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * The view for viewId must be a TextView, or the cast throws ClassCastException.
     */
    public ItemViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ItemViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }
}
