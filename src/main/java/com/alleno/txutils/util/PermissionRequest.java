/*
 * Requests Android runtime permissions through PermissionUtils, first showing a dialog with one
 * reason line for each kind of permission still missing. Build the object with of(), set the
 * callback, then call request(). The callback must be set before request(), because the
 * all-granted path calls it directly. The system request runs only after the user confirms the
 * dialog, or runs at once when no top activity existed when the object was built.
 */
package com.alleno.txutils.util;

import android.Manifest;
import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.alleno.txutils.R;
import com.alleno.txutils.widget.MessageDialog;

/**
 * 权限
 */
public class PermissionRequest {
    /**
     * The activity is taken from ActivityUtils.getTopActivity() when the object is built, not when
     * request() runs.
     */
    private final Activity activity = ActivityUtils.getTopActivity();
    /**
     * Rebuilt on each request() call; appendReason reads it and appends to it.
     */
    private StringBuilder message;
    private final String[] permissions;
    private PermissionUtils.SimpleCallback callback;

    private PermissionRequest(String... permissions) {
        this.permissions = permissions;
    }

    public static PermissionRequest of(String... permissions) {
        return new PermissionRequest(permissions);
    }

    public PermissionRequest setCallback(PermissionUtils.SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 未授予的权限先弹窗说明用途，确认后再申请
     */
    public void request() {
        // A null array ends the call without invoking the callback.
        if (permissions == null) {
            return;
        }
        // When every permission is already granted, onGranted is called straight away with no
        // dialog or system prompt.
        if (PermissionUtils.isGranted(permissions)) {
            callback.onGranted();
            return;
        }
        final SpannableStringBuilder firstText = new SpanUtils().append("为了APP正常使用需要您授予以下权限").setForegroundColor(ColorUtils.getColor(R.color.tx_colorPrimary)).create();
        message = new StringBuilder();
        for (String permission : permissions) {
            // Null entries and entries passing PermissionUtils.isGranted add no reason line.
            if (permission == null || PermissionUtils.isGranted(permission)) {
                continue;
            }
            // Read and write storage share one reason, and so do the two location permissions, so
            // the duplicate check in appendReason leaves a single line for each pair. For example,
            // WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE and CAMERA give two lines.
            switch (permission) {
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    appendReason("读写权限，为了加载APP数据;");
                    break;
                case Manifest.permission.CAMERA:
                    appendReason("相机权限，为了聊天页面发送照片、视频和视频通话;");
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    appendReason("录音权限，为了聊天页面发送录音和语音通话;");
                    break;
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    appendReason("定位权限，为了聊天页面发送位置;");
                    break;
                case Manifest.permission.CALL_PHONE:
                    appendReason("电话权限，为了通讯录中拨打成员电话;");
                    break;
                default:
                    appendReason("APP权限，为了功能正常使用;");
            }
        }
        // Without an activity to host the dialog, the system request runs immediately with no
        // explanation shown.
        if (activity == null) {
            PermissionUtils.permission(permissions).callback(callback).request();
            return;
        }

        // 8 is the value of View.GONE, so the dialog offers only the confirm button.
        new MessageDialog(activity)
                .setTitle(firstText)
                .setMessage(message)
                .setCancelVisibility(8)
                .setPositiveButton("确定", this::onDialogConfirmed)
                .show(false);
    }

    private void onDialogConfirmed(MessageDialog dialog, View v) {
        dialog.dismiss();
        // The full permission array is passed again, including permissions already granted, and
        // PermissionUtils reports the outcome to the callback.
        PermissionUtils.permission(permissions).callback(callback).request();
    }

    private void appendReason(String text) {
        // A reason that is already present is skipped, and each line after the first is preceded
        // by a newline.
        if (message.toString().contains(text)) {
            return;
        }
        if (!StringUtils.isEmpty(message)) {
            message.append("\n");
        }
        message.append(text);
    }

}
