package com.alleno.txutils.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import android.graphics.drawable.Drawable;

public class ImageUtils {

    /** Loads a drawable resource into the view; animate fades it in, otherwise it appears at once. */
    public static void loadImage(Context context, int resId, ImageView imageView, boolean animate) {
        RequestBuilder<Drawable> request = Glide.with(context).load(resId);
        if (animate) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        } else {
            request = request.dontAnimate();
        }
        request.into(imageView);
    }
}
