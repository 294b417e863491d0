/*
 * Reaches ImageLoader's plain load through a shared instance, for callers that hold an object
 * rather than call statics.
 */
package com.alleno.njch_public.utils.ImageView;

import android.content.Context;
import android.widget.ImageView;

/**
 * ImageLoader under another name.
 */
public class ImageLoadUtils {
    private static final ImageLoadUtils INSTANCE = new ImageLoadUtils();

    public static ImageLoadUtils getInstance() {
        return INSTANCE;
    }

    public void load(Context context, ImageView imageView, Object model) {
        // No placeholder or error picture is set.
        ImageLoader.load(context, imageView, model);
    }
}
