/*
 * Horizontal row that is rebuilt from scratch on each setText or setTabs call; both add items
 * through newItem, and only the items of setTabs report clicks to the listener.
 */
package com.alleno.njch_public.widget;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一排等宽的文字选项; 或只显示一段文字(setText). 点击选项回调其文字与位置
 */
public class TabLayout extends LinearLayout {
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(String result, View view, int position);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setText(Spanned text) {
        removeAllViews();
        // Width 0 with weight 1 makes the single item take the whole row; it gets no click
        // listener.
        addView(newItem(text), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setTabs(String[] tabs) {
        removeAllViews();
        // Each tab gets weight 1 and width 0, so three tabs each take a third of the row whatever
        // their text length; an empty array leaves the row empty.
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            final String tab = tabs[i];
            TextView item = newItem(tab);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after
                    // setTabs.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(tab, v, position);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private TextView newItem(CharSequence text) {
        TextView item = new TextView(getContext());
        item.setGravity(Gravity.CENTER);
        item.setText(text);
        return item;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
