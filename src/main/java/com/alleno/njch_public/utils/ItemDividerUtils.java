/*
 * Swaps a RecyclerView's adapter for a one-row adapter that shows either an empty layout or an
 * error view, so the list shows only that view until the caller sets its own adapter again. It
 * also builds a plain coloured divider view.
 */
package com.alleno.njch_public.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.txutils.util.ErrorViewFactory;

/**
 * A list's "no data" and failure views, shown in place of its rows until its adapter is set again,
 * and a plain divider row.
 */
public class ItemDividerUtils {

    /**
     * The adapter argument is not read; the caller must set its own adapter again to bring the
     * rows back.
     */
    public static void showEmptyView(Activity activity, RecyclerView rv, RecyclerView.Adapter<?> adapter) {
        // The layout is inflated against the list but not attached, so its layout attributes are
        // read with the list as parent.
        rv.setAdapter(new SingleViewAdapter(LayoutInflater.from(activity).inflate(R.layout.tx_empty_view, rv, false)));
    }

    public static void showErrorView(Activity activity, RecyclerView rv, RecyclerView.Adapter<?> adapter, String message) {
        // The message text is passed to ErrorViewFactory to build the view.
        rv.setAdapter(new SingleViewAdapter(ErrorViewFactory.createErrorView(activity, message)));
    }

    /** A full-width bar of the colour, height in pixels. */
    public static View createDivider(Context context, int color, int height) {
        View divider = new View(context);
        divider.setBackgroundColor(color);
        // These are plain ViewGroup params; a parent layout may swap them for its own type when
        // the view is added.
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return divider;
    }

    /**
     * Adapter with exactly one row that always shows the one view it was given.
     */
    private static class SingleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final View view;

        SingleViewAdapter(View view) {
            this.view = view;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView needs its own LayoutParams type on each row, so the params are
            // replaced: full width and the view's own height.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * Nothing to bind, because the row always shows the same fixed view.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }
}
