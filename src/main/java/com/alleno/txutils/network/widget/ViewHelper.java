/*
 * Adds vertical dividers between the tabs of a TabLayout, and swaps a RecyclerView adapter's empty
 * view for an inflated empty or error layout. When no view is supplied, the bind methods build one
 * through createEmptyView or createErrorView. They then hand it to adapter.setEmptyView and call
 * notifyDataSetChanged so the list redraws with it.
 */
package com.alleno.txutils.network.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.txutils.R;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.util.ResourceUtil;
import com.google.android.material.tabs.TabLayout;

public class ViewHelper {
    public static void setTabDividers(Context context, TabLayout tab_layout) {
        setTabDividers(context, tab_layout, 0);
    }

    public static void setTabDividers(Context context, TabLayout tab_layout, int dividerPadding) {
        // The tab strip is taken as the first child and cast to LinearLayout, so a different first
        // child throws ClassCastException.
        LinearLayout vg = (LinearLayout) tab_layout.getChildAt(0);
        // Padding arrives in dp and is converted through ResourceUtil.dp2px before use.
        vg.setDividerPadding(ResourceUtil.dp2px(context,dividerPadding));
        vg.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        vg.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_vertical));

    }

    public static void bindEmptyView(Context context, RecyclerView recyclerView, BaseQuickAdapter adapter) {
        // A null context skips the whole call, so no view is inflated and the adapter is left as
        // it was.
        if (context != null) {
            View emptyView = createEmptyView(context, recyclerView);
            bindEmptyView(context, recyclerView, adapter, emptyView);
        }
    }

    public static void bindEmptyView(Context context, RecyclerView recyclerView, BaseQuickAdapter adapter, View emptyView) {
        // Without a RecyclerView there is no parent to inflate against, so the adapter is left
        // untouched.
        if (recyclerView == null) {
            return;
        }
        if (emptyView == null) {
            emptyView = createEmptyView(context, recyclerView);
        }

        adapter.setEmptyView(emptyView);
        adapter.notifyDataSetChanged();
    }

    public static void bindErrorView(Context context, RecyclerView recyclerView, BaseQuickAdapter adapter, View.OnClickListener onClickListener) {
        View errorView = createErrorView(context, recyclerView, onClickListener);
        bindErrorView(context, recyclerView, adapter, errorView, onClickListener);
    }

    public static void bindErrorView(Context context, RecyclerView recyclerView, BaseQuickAdapter adapter, View errorView, View.OnClickListener onClickListener) {
        if (recyclerView == null) {
            return;
        }
        if (errorView == null) {
            errorView = createErrorView(context, recyclerView, onClickListener);
        } else {
            // A supplied view gets the listener here, while a created one already has it from
            // createErrorView.
            errorView.setOnClickListener(onClickListener);
        }

        adapter.setEmptyView(errorView);
        adapter.notifyDataSetChanged();
    }

    public static View createEmptyView(Context context, RecyclerView recyclerView) {
        // Inflating against the RecyclerView's parent with attachToRoot false gives the view that
        // parent's layout params without adding the view to it.
        return LayoutInflater.from(context)
                .inflate(R.layout.tx_empty_view, (ViewGroup) recyclerView.getParent(), false);
    }

    public static View createErrorView(Context context, RecyclerView recyclerView, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.tx_error_view, (ViewGroup) recyclerView.getParent(), false);
        view.setOnClickListener(onClickListener);
        return view;
    }
}
