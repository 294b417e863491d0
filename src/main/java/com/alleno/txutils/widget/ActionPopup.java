/*
 * Builds its content in code as one vertical LinearLayout with a TextView row per item: the icon
 * at the start, the title in black, and 12dp padding converted to pixels. A row's click dismisses
 * the popup before calling the listener with that row's index, so the listener runs with the popup
 * already closed. Being focusable and outside-touchable lets a touch outside the popup close it.
 */
package com.alleno.txutils.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A drop-down menu of icon + title items under an anchor; a tap closes it and reports the item's
 * position.
 */
public class ActionPopup extends PopupWindow {

    public interface ActionClickListener {
        void onClick(View view, int position);
    }

    /**
     * One row: a drawable resource id shown at the start of the title, where 0 gives no icon.
     */
    public static class ActionItem {
        public final int iconRes;
        public final String title;

        public ActionItem(int iconRes, String title) {
            this.iconRes = iconRes;
            this.title = title;
        }
    }

    public ActionPopup(Context context, List<ActionItem> items, ActionClickListener listener) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < items.size(); i++) {
            // A per-row copy of the index for the click lambda; the position matches the item's
            // index in the list.
            final int position = i;
            TextView itemView = new TextView(context);
            itemView.setText(items.get(i).title);
            itemView.setTextColor(Color.BLACK);
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            // The end padding is doubled, so the title has 24dp after it and 12dp on the other
            // sides.
            itemView.setPadding(padding, padding, padding * 2, padding);
            itemView.setCompoundDrawablePadding(padding);
            itemView.setCompoundDrawablesWithIntrinsicBounds(items.get(i).iconRes, 0, 0, 0);
            itemView.setOnClickListener(v -> {
                dismiss();
                listener.onClick(v, position);
            });
            list.addView(itemView);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void showPopupWindow(View anchor) {
        // Shows the popup directly below the anchor, with its left edge aligned to the anchor.
        showAsDropDown(anchor);
    }
}
