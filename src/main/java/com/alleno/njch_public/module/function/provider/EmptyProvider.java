/*
 * Draws FuncEmpty items in a MultiType list as an item_func_empty view that binds no data.
 */
package com.alleno.njch_public.module.function.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.function.model.FuncEmpty;

import me.drakeet.multitype.ItemViewBinder;

public class EmptyProvider extends ItemViewBinder {
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindEmptyView((EmptyViewHolder) holder, (FuncEmpty) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected EmptyViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_func_empty, parent, false);
        return new EmptyViewHolder(view);
    }

    /**
     * Binds nothing, but the cast in onBindViewHolder still requires a FuncEmpty item.
     */
    protected void bindEmptyView(EmptyViewHolder holder, FuncEmpty item) {
    }


    /**
     * Holds no child views because the layout shows no item data.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
