package com.alleno.CardCamera.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the card camera keeps its photos: a folder in the app's cache, emptied once a photo has
 * been used.
 */
public class StorageUtils {
    private static final String IMAGE_DIR = "card_camera";

    public static String getImageDir(Context context) {
        File dir = new File(context.getCacheDir(), IMAGE_DIR);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static File getFile(String path) {
        return new File(path);
    }

    /** Deletes the photos in the camera folder. */
    public static void clearCache(Context context) {
        File[] files = new File(getImageDir(context)).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
