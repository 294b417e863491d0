/*
 * Runs a permission request inside a short-lived activity started for a result.
 * startActivityForResult packs the permission names into an extra. onCreate reads them, asks
 * PermissionHelper which are still denied, and then either finishes at once or shows the system
 * request. Whatever the user answers, onRequestPermissionsResult only finishes, so the caller has
 * to re-check permissions in its own onActivityResult.
 */
package com.alleno.njch_public.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

/**
 * Java 版本
 */
public class PermissionsActivity_j extends Activity {

    private static final int PERMISSION_REQUEST_CODE = 101;
    private static final String EXTRA_PERMISSION = "extra_permission"; // 权限参数

    private String[] permissions = null; // 权限参数

    /**
     * 启动当前权限申请页面。 申请前先检查是否有权限未获取，有则申请，反回结果处理
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        // 只有在 Android 6.0+ 上才需要申请这个权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 nothing is launched, so the caller's onActivityResult is never called
            // for this requestCode.
            Intent intent = new Intent(activity, PermissionsActivity_j.class);
            intent.putExtra(EXTRA_PERMISSION, permissions);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
            // Zero animation ids suppress the transition, so the screen's opening is not visible
            // as a page change.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rejecting any start without the extra guarantees that permissions were supplied through
        // startActivityForResult.
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSION)) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
        loadPermissionsExtra();
        // 判断权限是否已经 授予
        requestMissingPermissions(permissions);
    }

    private void loadPermissionsExtra() {
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSION);
    }

    /**
     * 申请权限。 如果有权限未同意，则启动权限申请。 Android 6.0 以下不调用此方法
     */
    private void requestMissingPermissions(String[] permissions) {
        if (permissions == null || permissions.length < 1) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        // 只有在 Android 6.0+ 上才需要申请这个权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish();
            return;
        }
        // Uses a fresh PermissionHelper rather than the shared instance; the result holds only the
        // names still denied.
        String[] copyPermissions = new PermissionHelper().getDeniedPermissions(this, permissions);
        if (copyPermissions.length < 1) {
            finish();
            return;
        }
        // Only the still-denied subset is requested; for example, granted CAMERA plus denied
        // RECORD_AUDIO asks only for RECORD_AUDIO.
        ActivityCompat.requestPermissions(this, copyPermissions, PERMISSION_REQUEST_CODE);
    }

    /**
     * 反回结果判断。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // No setResult is called, so the caller receives the default RESULT_CANCELED code.
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键关闭
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps the screen open until one of the finish() paths closes
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
