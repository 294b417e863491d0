/*
 * Passes image loads through to ImageLoader: a plain load through a shared instance, and a static
 * load with rounded corners.
 */
package com.alleno.njch_public.utils.ImageView;

import android.content.Context;
import android.widget.ImageView;

/**
 * ImageLoader under the names of the function-menu screens.
 */
public class ImageLoadHelper {
    private static final ImageLoadHelper INSTANCE = new ImageLoadHelper();

    public static ImageLoadHelper getInstance() {
        return INSTANCE;
    }

    public void loadUrl(Context context, ImageView imageView, Object model) {
        ImageLoader.load(context, imageView, model);
    }

    public static void loadRound(Context context, ImageView imageView, Object model, int radius) {
        // The radius is in pixels and goes to Glide's RoundedCorners.
        ImageLoader.loadImage(context, imageView, model, radius);
    }
}
