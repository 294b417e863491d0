/*
 * Extends GridLayoutManager with constructors that only pass their arguments through. The span
 * count comes from the caller or from XML attributes.
 */
package com.alleno.njch_public.module.function.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class GridAutofitLayoutManager extends GridLayoutManager {

    private int columnWidth;

    /**
     * This is the constructor used when the manager is named in layout XML.
     */
    public GridAutofitLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public GridAutofitLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridAutofitLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

}
