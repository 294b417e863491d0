package com.alleno.njch_public.utils.ImageView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alleno.njch_public.utils.AvatarUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads a picture (address, file, resource id, bitmap) into an image view with Glide. The screens
 * call it both on the class and on getInstance(), under several names.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Glide needs no set-up; kept for the screens that call it first. */
    public static void init() {
    }

    private static RequestBuilder<?> request(Context context, Object model, Object fallback) {
        RequestBuilder<Drawable> request = Glide.with(context).load(model);
        return fallback == null ? request : request.error(Glide.with(context).load(fallback));
    }

    public static void load(Context context, ImageView imageView, Object model) {
        request(context, model, null).into(imageView);
    }

    /** With the resource shown while loading and when the picture can't be had. */
    public static void load(Context context, ImageView imageView, Object model, int placeholder) {
        request(context, model, placeholder).placeholder(placeholder).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, Object model) {
        load(context, imageView, model);
    }

    /** With rounded corners of the given radius in pixels. */
    public static void loadImage(Context context, ImageView imageView, Object model, int radius) {
        request(context, model, null).transform(new RoundedCorners(radius)).into(imageView);
    }

    public static void display(Context context, ImageView imageView, Object model) {
        load(context, imageView, model);
    }

    /** The fallback picture is shown when the first can't be had. */
    public static void display(Context context, ImageView imageView, Object model, Object fallback) {
        request(context, model, fallback).into(imageView);
    }

    public static void displayImage(Context context, ImageView imageView, Object model) {
        load(context, imageView, model);
    }

    public static void loadResource(Context context, ImageView imageView, int resId) {
        load(context, imageView, resId);
    }

    /** An avatar is cut to a circle. */
    public static void loadAvatar(Context context, ImageView imageView, Object model) {
        loadAvatar(context, imageView, model, null);
    }

    public static void loadAvatar(Context context, ImageView imageView, Object model, Object fallback) {
        request(context, model, fallback).transform(new CircleCrop()).into(imageView);
    }

    /** The avatar, or the person's default one when it is missing or can't be had. */
    public static void loadTextAvatar(Context context, ImageView imageView, Object model, String name) {
        loadAvatar(context, imageView, model, AvatarUtils.getDefaultAvatar(name, 0));
    }
}
