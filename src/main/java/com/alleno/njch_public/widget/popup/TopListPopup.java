/*
 * Shows a dropdown list pinned near the right edge just under an anchor view, with rows taken from
 * setItems. show() builds a new content view from the current items, dims the window to 0.7 and
 * places the popup. A row tap passes the row view and its position to the listener, if one is set,
 * and dismisses. Dismissal restores alpha to 1.
 */
package com.alleno.njch_public.widget.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alleno.njch_public.R;
import com.alleno.njch_public.utils.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class TopListPopup {

    private Activity activity;
    private PopupWindow popupWindow;
    private OnTopItemClickListener listener;
    /**
     * Handed to the adapter on each show; setItems clears and refills it, so items must be set
     * before show().
     */
    private List<CharSequence> items = new ArrayList<>();

    public TopListPopup(Activity activity) {
        this.activity = activity;
        initPopup();
    }

    private void initPopup() {
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowUtils.setBackgroundAlpha(activity, 1f);
            }
        });
    }

    private View createContentView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.top_list_popupwindows, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_top_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        TopListAdapter adapter1 = new TopListAdapter(R.layout.item_list_top_pop, items);
        recyclerView.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (listener != null) {
                    // Reports the position only; the text stays in items.
                    listener.onClick(view, i);
                }
                popupWindow.dismiss();
            }
        });
        // Lists longer than five rows are capped at 235 dp, for example 470 px at density 2, and
        // the rest scroll; the cast assumes the RecyclerView's parent is a FrameLayout.
        if(items.size()>5){
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.height = dpToPx(235);
            recyclerView.setLayoutParams(layoutParams);
        }
        return contentView;
    }

    public int dpToPx(float dp) {
        float f = this.activity.getResources().getDisplayMetrics().density;
        return (int) (dp * f + 0.5F);
    }

    public void show(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        popupWindow.setContentView(createContentView());
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
        // With TOP | RIGHT gravity the x offset counts from the right edge, so the popup sits 20
        // px in from it, and y puts its top 20 px above the anchor's bottom edge on screen.
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 20, location[1] + parent.getHeight() - 20);
    }

    public void setItems(CharSequence[] str) {
        items.clear();
        for (int i = 0; i < str.length; i++) {
            items.add(str[i]);
        }
    }

    public void setItems(ArrayList<String> items2) {
        items.clear();
        items.addAll(items2);
    }

    public void setItemClick(OnTopItemClickListener click) {
        this.listener = click;
    }

    public interface OnTopItemClickListener {

        void onClick(View v, int position);
    }


}
