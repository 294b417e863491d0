/*
 * Draws a horizontal bar under each visible row of a RecyclerView. getItemOffsets reserves size
 * pixels below every item, and onDraw paints a rectangle into exactly that gap. Both use the same
 * size field, so the bar fills the space without covering row content.
 */
package com.alleno.njch_public.click;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list's row divider: a bar of the given height (px) and colour under each row; by default 1 px light grey.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final Paint paint = new Paint();

    public DividerDecoration(Context context) {
        this(context, 1, 0xFFE5E5E5);
    }

    public DividerDecoration(Context context, int size, int color) {
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom inset is set, so rows are pushed apart vertically and keep their full
        // width.
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bar spans the list's width minus its left and right padding. With the default
            // size of 1, a row whose bottom is at y=200 gets a bar from 200 to 201.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
        }
    }
}
