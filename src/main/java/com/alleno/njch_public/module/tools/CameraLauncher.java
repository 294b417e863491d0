/*
 * Starts CameraActivity for a result and reads the chosen image path back out of the returned
 * Intent. A launcher is built from either an Activity or a Fragment, and both are held through
 * weak references so the launcher does not keep a closed screen reachable. startCamera sends the
 * request through the fragment when one was given, so the result arrives in that fragment's
 * onActivityResult; otherwise the activity receives it.
 */
package com.alleno.njch_public.module.tools;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alleno.njch_public.module.tools.activity.CameraActivity;

import java.lang.ref.WeakReference;

/**
 * 统一启动图片select界面
 */
public class CameraLauncher {
    /**
     * Request code used by both start paths; callers compare against it in onActivityResult.
     */
    public static final int REQUEST_CODE_CAMERA = 2000;
    /**
     * CameraActivity reads this key as its on-screen tip text, so the string passed to startCamera
     * is displayed, not used as a file location.
     */
    public static final String EXTRA_PARAMS = "PARAMS_0";

    /**
     * Result code CameraActivity sets for a captured frame and for an album image that came back
     * from the editor.
     */
    public static final int RESULT_PHOTO = 17;

    public static final int RESULT_ALBUM = 18;
    /**
     * 取图方法
     */
    public static final String EXTRA_TAKE_TYPE = "take_type";

    /**
     * 图片路径
     */
    public static final String EXTRA_IMAGE_PATH = "image_path";

    /**
     * Either reference may be cleared by the garbage collector; startCamera reads both again on
     * each call.
     */
    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;

    public static CameraLauncher fromActivity(Activity activity) {
        return new CameraLauncher(activity);
    }

    public static CameraLauncher fromFragment(Fragment fragment) {
        return new CameraLauncher(fragment);
    }

    private CameraLauncher(Activity activity) {
        this(activity, null);
    }

    private CameraLauncher(Fragment fragment) {
        // getActivity() is read once here, so the fragment must already be attached when the
        // launcher is built.
        this(fragment.getActivity(), fragment);
    }

    private CameraLauncher(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    public void startCamera(String imagePath) {
        Activity activity = activityRef.get();
        Fragment fragment = fragmentRef.get();
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(EXTRA_PARAMS, imagePath);
        // The fragment route is preferred so the result goes to the fragment; the activity route
        // is used when built with fromActivity or when the fragment reference has been cleared.
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } else {
            activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    /**
     * Returns "" only for a null Intent; a present Intent without the extra still yields null.
     */
    public static String getImagePath(Intent intent) {
        if (intent != null) {
            return intent.getStringExtra(EXTRA_IMAGE_PATH);
        }
        return "";
    }
}
