package com.alleno.njch_public.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of departments and their patients; each row's tag says which of the two it is.
 */
public class ExpandStickyRecyclerView extends RecyclerView {
    public static final int TYPE_DEPT = 0;
    public static final int TYPE_PATIENT = 1;

    public ExpandStickyRecyclerView(Context context) {
        super(context);
    }

    public ExpandStickyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
