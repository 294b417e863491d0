/*
 * Shows a camera and gallery bottom sheet, sends the chosen picture through EditPhotoAcitvity, and
 * reports the edited file's path to the PhotoPickCallback given at construction. The host Activity
 * calls showPopup, or onPickRequest to go straight to the gallery. It must forward
 * onActivityResult to handleActivityResult, whose requestEdit branch wraps the returned path in a
 * list for onPicked. The Activity window is dimmed to 0.7 while the sheet shows and set back to 1
 * by the dismiss listener.
 */
package com.alleno.njch_public.widget.avatar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.blankj.utilcode.util.UriUtils;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.personal.activity.EditPhotoAcitvity;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.permissions.PermissionCallback;
import com.alleno.njch_public.permissions.PermissionHelper;
import com.alleno.txutils.util.ImagePicker;
import com.alleno.txutils.util.PictureCompressor;

import java.io.File;
import java.util.ArrayList;

public class PhotoPickPopup implements View.OnClickListener {

    /**
     * Request codes matched in handleActivityResult. As constant variables they can serve as
     * switch case labels.
     */
    public final int requestCamera = 100;
    public final int requestGallery = 101;
    public final int requestEdit = 102;
    public final int requestCrop = 103;

    private Activity activity;
    private PopupWindow popupWindow;
    private File cameraFile;
    private HttpCallback<String> resultCallback;
    /**
     * Set by the constructor. Receives the list of edited paths from the requestEdit branch of
     * handleActivityResult.
     */
    public PhotoPickCallback pickCallback;


    public PhotoPickPopup(Activity activity, PhotoPickCallback pickCallback) {
        this.pickCallback = pickCallback;
        this.activity = activity;
        initView();
    }

    private void initView() {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.pop_upload_avatar, null);
        // The edit-current-avatar row is hidden and gets no click listener. No touch listener is
        // set, unlike the other avatar sheets, so only the buttons or an outside tap close this
        // one.
        popupView.findViewById(R.id.tvEditPhoto).setVisibility(View.GONE);
        popupView.findViewById(R.id.tvTakePhoto).setOnClickListener(this);
        popupView.findViewById(R.id.tvPickFromGallery).setOnClickListener(this);
        popupView.findViewById(R.id.tvCancel).setOnClickListener(this);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // However the sheet closes, this lambda restores full window alpha.
        popupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    public final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * In this class onPicked is called only from handleActivityResult, with a list holding one
     * path.
     */
    public interface PhotoPickCallback {
        void onPicked(ArrayList<String> paths);

    }

    /**
     * Goes straight to the gallery picker, without the sheet or any permission check.
     */
    public void onPickRequest(int maxImagesNum) {
        pickFromGallery(maxImagesNum);
    }

    public void showPopup() {
        // If a permission is missing, a request goes out and the sheet stays closed until
        // showPopup is called again.
        if (PermissionHelper.getInstance().hasMissingPermissions(activity, permissions)) {
            PermissionHelper.getInstance().requestPermissions(activity, permissions);
        } else {
            //设置背景颜色变暗
            setBackgroundAlpha(0.7f);
            //显示PopupWindow
            popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // The attributes are changed in place and must be passed back through setAttributes to
        // take effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // Each branch dismisses first. The gallery row passes 9 as maxImagesNum.
        switch (view.getId()) {
            case R.id.tvPickFromGallery:
                popupWindow.dismiss();
                pickFromGallery(9);
                break;

            case R.id.tvTakePhoto:
                popupWindow.dismiss();
                takePhoto();
                break;
            case R.id.tvCancel:
                popupWindow.dismiss();

                break;
        }
    }

    public void pickFromGallery(final int maxImagesNum) {
        // ImagePicker returns a single file, and a non-null file opens the editor with its
        // absolute path and "1-1".
        ImagePicker.pickSingle(new ImagePicker.SingleCallback() {
            @Override
            public void onSuccess(File file) {
                if (file != null) {
                    EditPhotoAcitvity.start(activity, file.getAbsolutePath(), "1-1");
                }
            }

            @Override
            public void onCancel() {

            }
        }, true);
    }

    public void takePhoto() {
        // Same editor hand-off as pickFromGallery, starting from PictureCompressor's file.
        PictureCompressor.compress(new PictureCompressor.CompressCallback() {
            @Override
            public void onSuccess(File file) {
                if (file != null) {
                    EditPhotoAcitvity.start(activity, file.getAbsolutePath(), "1-1");
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Returns false when cameraFile is unset, so the editor is not opened for the camera file.
     */
    public boolean cameraFileExists() {
        if (cameraFile != null)
            return cameraFile.exists();
        return false;
    }

    /**
     * A denial shows the help dialog; a grant goes through showPopup's own permission check before
     * the sheet opens.
     */
    public void requestPermissions() {
        PermissionHelper.getInstance().checkPermissions(activity, permissions, new PermissionCallback() {
            @Override
            public void onDenied() {
                PermissionHelper.showHelpDialog(activity);
            }

            @Override
            public void onGranted() {
                showPopup();
            }
        });
    }

    /**
     * The camera and gallery codes open the editor; the edited picture goes to pickCallback. The
     * permission result check below runs for every code.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case requestEdit:
                // Only RESULT_OK is reported. The list holds the editor's fileName extra as its
                // only entry.
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(data.getStringExtra("fileName"));
                    pickCallback.onPicked(paths);
                }
                break;
            case requestCamera:
                if (cameraFileExists()) {
                    activity.startActivityForResult(new Intent(activity, EditPhotoAcitvity.class).putExtra("key1", UriUtils.file2Uri(cameraFile).toString()), requestEdit);
                }
            case requestGallery:
                if (data != null) {
                    Uri uri = data.getData();
                    activity.startActivityForResult(new Intent(activity, EditPhotoAcitvity.class).putExtra("key1", uri.toString()), requestEdit);
                }
                break;

        }
        // Runs for every request code. A grant reopens the sheet, and a denial shows a toast
        // asking the user to enable the permissions before taking photos.
        PermissionHelper.getInstance().handleRequestResult(activity, requestCode, permissions, new PermissionCallback() {
            @Override
            public void onDenied() {
                Toast.makeText(activity, "请先开启相关权限后使用拍照功能！", Toast.LENGTH_SHORT).show();//权限被拒绝，提示开启
            }

            @Override
            public void onGranted() {
                showPopup();
            }
        });
    }


}
