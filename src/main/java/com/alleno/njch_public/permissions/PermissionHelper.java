/*
 * Checks, requests and re-checks runtime permissions on API 23 and above. getDeniedPermissions
 * reduces a set to the entries that checkSelfPermission reports as denied, and
 * hasMissingPermissions and checkPermissions build on it to call a PermissionCallback. When access
 * must be granted by hand, showHelpDialog leads to openAppSettings, which opens the settings
 * screen with SETTINGS_REQUEST_CODE. handleRequestResult re-checks only when a result with that
 * code comes back. Below API 23, hasMissingPermissions is false, so both callback paths report
 * granted.
 */
package com.alleno.njch_public.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.alleno.njch_public.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本控制 权限
 */
public class PermissionHelper {

    /**
     * Shared by openAppSettings and handleRequestResult to recognise the return from the settings
     * screen.
     */
    private static final int SETTINGS_REQUEST_CODE = 1099;

    private int requestCode;

    /**
     * Created lazily on the first getInstance call and reused afterwards; the class also has a
     * public default constructor, so separate instances can exist.
     */
    private static PermissionHelper instance = null;

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * 是否存在未授权的权限
     */
    public boolean hasMissingPermissions(Context context, String[] permissions) {
        // The API check short-circuits first, because below API 23 getDeniedPermissions would
        // return every permission.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getDeniedPermissions(context, permissions).length > 0;
    }

    /**
     * 判断单个权限是否需要申请
     */
    private boolean isPermissionGranted(Context context, String permission) {
        // Returns true when the permission still has to be requested: for every permission below
        // API 23, otherwise when checkSelfPermission reports PERMISSION_DENIED.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    public String[] getDeniedPermissions(Context context, String... permissions) {
        // Keeps the input order and any duplicates; an empty input gives an empty array.
        List<String> needRequestPermissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (isPermissionGranted(context, permissions[i])) {
                needRequestPermissionList.add(permissions[i]);
            }
        }

        // The array is sized exactly, so toArray fills it in place and the returned value can be
        // ignored.
        String[] result = new String[needRequestPermissionList.size()];
        needRequestPermissionList.toArray(result);
        return result;
    }

    /**
     * 申请权限
     */
    public void requestPermissions(Activity activity, String[] deniedPermissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Returns before the user answers; the outcome arrives later in the activity's
            // onRequestPermissionsResult. Below API 23 nothing happens.
            activity.requestPermissions(deniedPermissions, requestCode);
        }
    }

    /**
     * 检查权限
     */
    public void checkPermissions(Context context, String[] permissions, PermissionCallback callback) {
        // Only reads the current state and never prompts. For example, on API 23+ with CAMERA
        // granted and RECORD_AUDIO denied, onDenied fires.
        if (hasMissingPermissions(context, permissions)) {
            //被拒绝了
            callback.onDenied();
        } else {
            //已经获得授权
            callback.onGranted();
        }
    }

    /**
     * 检查权限
     */
    public void handleRequestResult(Context context, int requestCode, String[] permissions, PermissionCallback callback) {
        // Any other request code is ignored and neither callback fires, so this belongs in the
        // onActivityResult that follows openAppSettings.
        if (requestCode == SETTINGS_REQUEST_CODE) {
            if (hasMissingPermissions(context, permissions)) {
                //被拒绝了
                callback.onDenied();
            } else {
                //已经获得授权
                callback.onGranted();
            }
        }
    }

    /**
     * 权限的申请状态
     */
    private boolean hasDeniedResult(int[] grantResults) {
        boolean isDenied = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                isDenied = true;
                break;
            }
        }
        return isDenied;
    }

    /**
     * 打开权限帮助窗口
     */
    public static void showHelpDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);
        // The cancel button adds nothing beyond the dialog's default dismissal.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings(activity);
            }
        });
        builder.show();
    }

    /**
     * 打开权限帮助窗口
     */
    public static void showHelpDialog(final Activity activity, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);
        // The caller's listener receives the cancel click; the settings button behaves as in the
        // one-argument version.
        builder.setNegativeButton(R.string.cancel, listener);
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings(activity);
            }
        });
        builder.show();
    }
    /**
     * 启动应用的设置
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens the details screen for this app rather than the general settings
        // list.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // Started for a result so that the return reaches the activity's onActivityResult with
        // SETTINGS_REQUEST_CODE.
        activity.startActivityForResult(intent, SETTINGS_REQUEST_CODE);
    }
}
