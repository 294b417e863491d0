/*
 * Shows a full-width list sheet at the bottom of an activity, with an optional title and a cancel
 * button. Callers set the items, title and click listener first, then call show(). show() builds a
 * new content view from the current fields, dims the activity window to 0.7 alpha and anchors the
 * popup to the first child of the content frame. Tapping a row reports the view and its text to
 * the listener and dismisses; cancel only dismisses. Every dismissal, by either path, restores the
 * window alpha to 1 through the dismiss listener.
 */
package com.alleno.njch_public.widget.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alleno.njch_public.R;
import com.alleno.njch_public.utils.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomListPopup {

    private Activity activity;
    private PopupWindow popupWindow;
    private String title;
    /**
     * Row-click listener; it may stay null, in which case a row tap only dismisses the popup.
     */
    private OnItemClickListener adapter;
    /**
     * Backing list handed to the adapter in createContentView; both setItems overloads clear and
     * refill it in place.
     */
    private List<CharSequence> items = new ArrayList<>();

    public BottomListPopup(Activity activity) {
        this.activity = activity;
        initPopup();
    }

    private void initPopup() {
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowUtils.setBackgroundAlpha(activity, 1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimBottom);
    }

    private View createContentView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.bottom_list_popupwindows, null);
        TextView tvTitle = contentView.findViewById(R.id.tv_bottom_pop_title);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_bottom_list_pop);
        TextView tvCancel = contentView.findViewById(R.id.tvCancel);
        // An empty or null title hides the header row; the text is still set either way.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        BottomListAdapter adapter1 = new BottomListAdapter(R.layout.item_list_bottom_list, items);
        recyclerView.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (adapter != null) {
                    // Passes the tapped row's text, looked up by adapter position i in the same
                    // items list the adapter shows.
                    adapter.onClick(view, items.get(i));
                }
                popupWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return contentView;
    }

    public void show() {
        // The content is rebuilt on each show, so items and a title set after show() appear only
        // on the next show.
        popupWindow.setContentView(createContentView());
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
        ViewGroup rootViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        View superView = rootViewGroup.getChildAt(0);
        popupWindow.showAtLocation(superView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setItems(CharSequence[] str) {
        items.clear();
        for (int i = 0; i < str.length; i++) {
            items.add(str[i]);
        }
    }

    public void setItems(List<String> items2) {
        items.clear();
        for (int i = 0; i < items2.size(); i++) {
            items.add(items2.get(i));
        }
    }

    public void setItemClick(OnItemClickListener click) {
        this.adapter = click;
    }

    public void setText(String title) {
        this.title = title;
    }

    public interface OnItemClickListener {
        void onClick(View v, CharSequence item);
    }
}
