/*
 * Turns a camera preview frame into a saved image: NV21 bytes become JPEG bytes, then a Bitmap,
 * which can be rotated by any angle and written to a file.
 */
package com.alleno.CardCamera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: decodes a camera preview frame (NV21), rotates and saves it.
 */
public class BitmapUtils {

    /** NV21 preview bytes to JPEG bytes */
    public static byte[] decodePreviewData(byte[] data, int width, int height) {
        // width and height must be the frame's preview size, since an NV21 frame holds
        // width*height*3/2 bytes; for example, 1280x720 gives 1382400.
        YuvImage yuv = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, width, height), 100, out);
        return out.toByteArray();
    }

    public static Bitmap toBitmap(byte[] jpeg) {
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A 90-degree turn swaps the sides, so a 1280x720 bitmap comes back 720x1280; the last
        // argument filters the pixels while rotating.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 90 applies to lossy formats such as JPEG. The try block closes the stream,
            // and an IOException, for example when the file cannot be opened, gives false.
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
