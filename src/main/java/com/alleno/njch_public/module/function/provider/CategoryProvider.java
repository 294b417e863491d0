/*
 * Draws Category rows in a MultiType list as section titles. MultiType calls the two raw
 * overrides, and they forward to the typed helpers. Because the raw item is cast to Category and
 * the holder to TitleViewHolder, registering this binder for any other type fails with
 * ClassCastException.
 */
package com.alleno.njch_public.module.function.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.function.model.Category;

import me.drakeet.multitype.ItemViewBinder;

public class CategoryProvider extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindViewHolder((TitleViewHolder) holder, (Category) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected TitleViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_func_title, parent, false);
        return new TitleViewHolder(view);
    }

    protected void bindViewHolder(TitleViewHolder holder, Category category) {
        // The position is read at bind time. It can be RecyclerView.NO_POSITION (-1), and then the
        // check below falls to the visible case.
        final int position = holder.getAdapterPosition();
        holder.titleView.setText(category.getName());
        // The v_empty view is hidden only on the first row, position 0, and shown above every
        // later title so sections are set apart.
        holder.emptyView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }


    public class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        View emptyView;
        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            emptyView = itemView.findViewById(R.id.v_empty);
        }
    }
}
