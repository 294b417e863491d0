/*
 * Holds one static Camera shared by all callers. openCamera opens it only when none is held;
 * releaseCamera stops the preview, frees the camera and clears the field, so getCamera returns
 * null until the next openCamera.
 */
package com.alleno.CardCamera.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * Camera holder: the one open back camera and the flash check.
 */
public class CameraUtils {
    private static Camera camera;

    public static Camera openCamera() {
        if (camera == null) {
            // Camera.open() with no id opens the first back-facing camera.
            camera = Camera.open();
        }
        return camera;
    }

    public static Camera getCamera() {
        return camera;
    }

    public static void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public static boolean hasFlash(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
