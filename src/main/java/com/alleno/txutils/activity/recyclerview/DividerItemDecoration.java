/*
 * Draws the theme's android:listDivider drawable between RecyclerView items. getItemOffsets
 * reserves a gap after each item equal to the drawable's intrinsic height (VERTICAL) or width
 * (HORIZONTAL). onDraw then paints the drawable into that gap for every visible child. Both
 * methods override the older ItemDecoration overloads, which RecyclerView reaches through the
 * default implementations of the State-taking methods.
 */
package com.alleno.txutils.activity.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 分割线
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable divider;
    private int orientation = DividerItemDecoration.HORIZONTAL;

    public DividerItemDecoration(Context context , int orientation ){
        // The styled attributes are read once and recycled at once; only the resolved drawable is
        // kept.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation){
        // Any value other than 0 or 1 throws, so orientation always holds one of the two
        // constants.
        if(orientation != DividerItemDecoration.HORIZONTAL && orientation != DividerItemDecoration.VERTICAL){
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == VERTICAL){
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c , RecyclerView parent){
        final int left = parent.getPaddingLeft();
        // Each line spans the parent's padded width, not the child's width.
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for(int i = 0 ; i< childCount; i++){
            final View child = parent.getChildAt(i);
            final RecyclerView v = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // The line starts just past the child's bottom margin, where the getItemOffsets inset
            // sits: with bottom 100, margin 4 and intrinsic height 2, the bounds run from 104 to
            // 106.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c , RecyclerView parent){
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for(int i = 0 ; i< childCount; i++){
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();

            // Mirrors drawVertical on the other axis: the line starts after the right margin and
            // is as wide as the drawable's intrinsic width.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {

        if (orientation == DividerItemDecoration.VERTICAL){
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(),0);
        }
    }
}
