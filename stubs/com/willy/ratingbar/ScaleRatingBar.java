// Stand-in for SimpleRatingBar (com.willy.ratingbar), which no registry serves: written from the app's callers.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/** The rating bar the app's layouts use: a {@link BaseRatingBar}. */
public class ScaleRatingBar extends BaseRatingBar {
    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
