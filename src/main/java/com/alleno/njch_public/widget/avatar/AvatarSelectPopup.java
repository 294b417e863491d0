/*
 * Shows a bottom sheet for choosing a photo from the camera or the gallery, sends the chosen
 * picture to EditPhotoAcitvity, and passes the edited file to a callback set through
 * setFileCallback. The host Activity builds the popup and calls showPopup. It must forward its
 * onActivityResult calls to handleActivityResult, whose requestEdit branch delivers the editor's
 * file. While the sheet is open the Activity window is dimmed to 0.7 alpha, and the dismiss
 * listener set in initView puts it back to 1. Storage and camera permissions are checked before
 * showing, and a granted permission result reopens the sheet.
 */
package com.alleno.njch_public.widget.avatar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.UriUtils;
import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.module.personal.activity.EditPhotoAcitvity;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.permissions.PermissionCallback;
import com.alleno.njch_public.permissions.PermissionHelper;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.db.log.LogUtils2;
import com.alleno.txutils.network.callback.ResultCallback;
import com.alleno.txutils.util.ImagePicker;
import com.alleno.txutils.util.PictureCompressor;

import java.io.File;

public class AvatarSelectPopup implements View.OnClickListener{

    /**
     * Request codes for startActivityForResult. They are final with constant initialisers, so they
     * count as constant variables, which lets handleActivityResult use them as switch case labels.
     */
    public final int requestCamera = 100;
    public final int requestGallery = 101;
    public final int requestEdit = 102;

    private Activity activity;
    private PopupWindow popupWindow;
    /**
     * Read by cameraFileExists and by the requestCamera branch of handleActivityResult. The editor
     * opens on it only when it is set and exists on disk.
     */
    private File cameraFile;
    private ImageView avatarView;
    /**
     * When this is null, uploadFile does nothing.
     */
    private ResultCallback<String> uploadCallback;
    /**
     * Receives the edited file from the requestEdit branch of handleActivityResult; while null,
     * that result is dropped.
     */
    private ResultCallback<File> fileCallback;


    /**
     * Both constructors build the PopupWindow at once, so the Activity must already be able to
     * inflate views.
     */
    public AvatarSelectPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    public AvatarSelectPopup(Activity activity, ImageView avatarView) {
        this.activity = activity;
        this.avatarView = avatarView;
        initView();
    }

    /**
     * Storage write and camera permissions. showPopup, requestPermissions and the permission step
     * of handleActivityResult all check this same pair.
     */
    public final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };


    public void showPopup() {
        // If either permission is missing the sheet is not shown and a request goes out instead.
        // The sheet then opens only through a later showPopup call, such as the onGranted branches
        // below.
        if (PermissionHelper.getInstance().hasMissingPermissions(activity, permissions)) {
            PermissionHelper.getInstance().requestPermissions(activity, permissions);
        } else {
            //设置背景颜色变暗
            setBackgroundAlpha(0.7f);
            //显示PopupWindow
            popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void initView() {

        View popupView = LayoutInflater.from(activity).inflate(R.layout.pop_upload_avatar, null);
        TextView tvEditPhoto = (TextView) popupView.findViewById(R.id.tvEditPhoto);
        TextView tvTakePhoto = (TextView) popupView.findViewById(R.id.tvTakePhoto);
        TextView tvPickFromGallery = (TextView) popupView.findViewById(R.id.tvPickFromGallery);
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tvCancel);
        TextView tv_title = (TextView) popupView.findViewById(R.id.tv_title);

        tv_title.setText("选择照片");
        // The edit-current-avatar row stays hidden here, so only the camera, gallery and cancel
        // rows can reach onClick from this sheet.
        tvEditPhoto.setVisibility(View.GONE);

        tvEditPhoto.setOnClickListener(this);
        tvTakePhoto.setOnClickListener(this);
        tvPickFromGallery.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // 创建PopupWindow对象
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.AnimBottom);

        // A touch that no button consumes reaches this listener and closes the sheet. Returning
        // false leaves the event unconsumed.
        popupView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.7 dimming from showPopup however the sheet closes: a button, an
                // outside tap or the touch listener.
                setBackgroundAlpha(1f);
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // The attributes object is changed in place and then passed back through setAttributes so
        // that the window applies the new alpha.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // Every branch dismisses the sheet first, which also restores the window alpha through the
        // dismiss listener.
        switch (view.getId()) {
            case R.id.tvEditPhoto:
                popupWindow.dismiss();
                User user = UserSession.loadUser(User.class);
                // Opens the editor on the signed-in user's stored avatar, passed under the key1
                // extra. Its result comes back through the requestEdit branch.
                activity.startActivityForResult(new Intent(activity, EditPhotoAcitvity.class).putExtra("key1", user.getAvatar()), requestEdit);
                break;
            case R.id.tvPickFromGallery:
                popupWindow.dismiss();
                pickFromGallery();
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

    public void pickFromGallery() {
        // ImagePicker supplies one file, and a non-null file opens the editor with its absolute
        // path and the "1-1" argument. Cancelling does nothing, so the sheet stays closed.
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
        // Same editor hand-off as pickFromGallery, starting from the file that PictureCompressor
        // returns.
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

    public void requestPermissions() {
        // Unlike showPopup, a denial here shows the help dialog, and a grant calls showPopup to
        // run its own permission check and open the sheet.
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

    public boolean cameraFileExists() {
        // Returns false when no camera file has been set, so the requestCamera branch skips the
        // editor.
        if (cameraFile != null)
            return cameraFile.exists();
        return false;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only RESULT_OK continues. The editor returns the saved path in the fileName extra.
            case requestEdit:
                if (resultCode == Activity.RESULT_OK) {
                    String fileName = data.getStringExtra("fileName");
                    LogUtils2.log(fileName);
                    // Logs the size in whole kilobytes using integer division; for example,
                    // 2,048,000 bytes gives 2000.
                    Log.d("size", (new File(fileName).length() / 1024) + "");
                    notifyFileCallback(new File(fileName));
                }
                break;
            case requestCamera:
                if (cameraFileExists()) {
                    activity.startActivityForResult(new Intent(activity, EditPhotoAcitvity.class).putExtra("key1", UriUtils.file2Uri(cameraFile).toString()), requestEdit);
                }
                break;
            case requestGallery:
                // The gallery result's data URI is passed to the editor as a string. A null Intent
                // skips this step.
                if (data != null) {
                    Uri uri = data.getData();
                    activity.startActivityForResult(new Intent(activity, EditPhotoAcitvity.class).putExtra("key1", uri.toString()), requestEdit);
                    LogUtils2.log("bbb" + uri.toString());
                }
                break;

        }
        // Runs after the switch for every request code, and PermissionHelper receives the code to
        // match. A denial shows a toast asking the user to enable the permissions before changing
        // the avatar, and a grant reopens the sheet.
        PermissionHelper.getInstance().handleRequestResult(activity, requestCode, permissions, new PermissionCallback() {
            @Override
            public void onDenied() {
                Toast.makeText(activity, "请先开启相关权限后使用头像修改功能！", Toast.LENGTH_SHORT).show();//权限被拒绝，提示开启
            }

            @Override
            public void onGranted() {
                showPopup();
            }
        });
    }

    public void uploadFile(File file) {
        // The file is uploaded only when an upload callback has been set, and that callback
        // receives the result.
        if (uploadCallback != null) {
            AccountApi.uploadImage(Uri.fromFile(file), uploadCallback);
        }
    }

    public void notifyFileCallback(File file){
        if (fileCallback != null){
            fileCallback.onSuccess(file);
        }
    }

    public void setUploadCallback(ResultCallback<String> uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public void setFileCallback(ResultCallback<File> fileCallback) {
        this.fileCallback = fileCallback;
    }
}
