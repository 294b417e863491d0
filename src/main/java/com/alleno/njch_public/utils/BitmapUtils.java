/*
 * Two static picture helpers. rotate() returns a new bitmap turned by the given degrees.
 * compress() writes a bitmap to a JPEG in the cache directory, then runs Luban on it
 * asynchronously and reports to the caller's listener.
 */
package com.alleno.njch_public.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Turning and compressing pictures.
 */
public class BitmapUtils {

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering smooths the turn; for angles that are not multiples of 90, the result grows to
        // cover the turned bounds.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Saves the picture in the cache and compresses it (Luban); the listener gets the file. */
    public static void compress(Context context, Bitmap bitmap, OnCompressListener listener) {
        File file = new File(context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG);
        // Luban leaves files under 100 KB uncompressed and writes its output to the cache
        // directory too.
        Luban.with(context).load(file).ignoreBy(100).setTargetDir(context.getCacheDir().getAbsolutePath())
                .setCompressListener(listener).launch();
    }
}
