/*
 * Shows a camera, gallery and edit-current-avatar bottom sheet, sends the chosen picture or the
 * current avatar through EditPhotoAcitvity, then uploads the edited image and saves it as the
 * user's avatar. showPopup asks for storage and camera permission on each call and opens the
 * dimmed sheet only after a grant. The host Activity must forward onActivityResult to
 * handleActivityResult. A RESULT_OK editor result goes to uploadFile, which either hands the
 * upload to a caller's callback or, by default, uploads the image, calls UserApi.updateAvatar,
 * updates the session user, posts a PersonalData event on RxBus and reloads avatarView. Each
 * outcome of the default path ends in hideLoading.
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

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.module.personal.activity.EditPhotoAcitvity;
import com.alleno.njch_public.module.personal.api.UserApi;
import com.alleno.njch_public.module.personal.info.PersonalData;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.permissions.PermissionCallback;
import com.alleno.njch_public.permissions.PermissionHelper;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.utils.ToastUtils2;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.UploadHelper;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.db.log.LogUtils2;
import com.alleno.txutils.network.callback.FileDownloadCallback;
import com.alleno.txutils.network.callback.ResultCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.FileUtils;
import com.alleno.txutils.util.ImagePicker;
import com.alleno.txutils.util.PermissionRequest;
import com.alleno.txutils.util.PictureCompressor;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarUploadPopup implements View.OnClickListener {

    /**
     * Request codes used with startActivityForResult. As constant variables they can serve as case
     * labels in handleActivityResult.
     */
    public final int requestCamera = 100;
    public final int requestGallery = 101;
    public final int requestEdit = 102;

    private Activity activity;
    private PopupWindow popupWindow;
    private File cameraFile;
    /**
     * Optional. When set, the saved avatar is loaded into it with Glide at the end of the default
     * upload path.
     */
    private ImageView avatarView;
    /**
     * When set, uploadFile passes the upload result here and skips the default steps that save the
     * avatar.
     */
    private ResultCallback<String> uploadCallback;


    public AvatarUploadPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    public AvatarUploadPopup(Activity activity, ImageView avatarView) {
        this.activity = activity;
        this.avatarView = avatarView;
        initView();
    }

    /**
     * The storage and camera pair that PermissionRequest asks for in showPopup and that
     * PermissionHelper checks in handleActivityResult.
     */
    public final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };


    public void showPopup() {
        // Asks for both permissions on every call. The sheet is dimmed and shown only in
        // onGranted; a denial shows the help dialog instead.
        PermissionRequest.of(permissions).setCallback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                //设置背景颜色变暗
                setBackgroundAlpha(0.7f);
                //显示PopupWindow
                popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            @Override
            public void onDenied() {
                PermissionHelper.showHelpDialog(activity);
            }
        }).request();
    }

    private void initView() {

        // All four rows stay visible here, including edit-current-avatar, which the other avatar
        // sheets hide.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.pop_upload_avatar, null);
        TextView tvEditPhoto = (TextView) popupView.findViewById(R.id.tvEditPhoto);
        TextView tvTakePhoto = (TextView) popupView.findViewById(R.id.tvTakePhoto);
        TextView tvPickFromGallery = (TextView) popupView.findViewById(R.id.tvPickFromGallery);
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tvCancel);

        tvEditPhoto.setOnClickListener(this);
        tvTakePhoto.setOnClickListener(this);
        tvPickFromGallery.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // 创建PopupWindow对象
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.AnimBottom);

        // A touch on the sheet that no button consumes closes it. Returning false leaves the event
        // unconsumed.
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
                // Restores full window alpha however the sheet is closed.
                setBackgroundAlpha(1f);
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Alpha changes only after the modified attributes are passed back through setAttributes:
        // 0.7 while the sheet shows, 1 after dismissal.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // Each branch dismisses first, which triggers the alpha restore before any editor or
        // picker opens.
        switch (view.getId()) {
            case R.id.tvEditPhoto:
                popupWindow.dismiss();
                User user = UserSession.loadUser(User.class);
                // Opens the editor on the session user's current avatar under the key1 extra, with
                // requestEdit as the result code.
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

    /**
     * Downloads the session user's avatar into the path of the given file. Once that finishes, it
     * opens the editor on the local copy through a file URI with code requestEdit. A download
     * error is only logged, so no editor opens, and progress updates are ignored.
     */
    private void uploadAvatarFile(File file) {
        User user = UserSession.loadUser(User.class);

        UploadHelper.downloadFileToDir(user.getAvatar(), file.getPath(), new FileDownloadCallback() {
            @Override
            public void onSuccess(File file) {
                activity.startActivityForResult(new Intent(activity, EditPhotoAcitvity.class).putExtra("key1", Uri.fromFile(file).toString()), requestEdit);
            }

            @Override
            public void onError(TxException e) {
                LogUtils2.log(e.toString());
            }

            @Override
            public void onProgress(int progress, long total) {

            }
        });
    }

    public void pickFromGallery() {
        // Picks one image. A non-null file goes to the editor with its absolute path and "1-1";
        // cancelling does nothing.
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
        // Same editor hand-off, starting from PictureCompressor's file.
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
     * Returns false when cameraFile is unset, so the requestCamera branch does nothing.
     */
    public boolean cameraFileExists() {
        if (cameraFile != null)
            return cameraFile.exists();
        return false;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case requestEdit:
                // The editor's saved path arrives under fileName. It is logged, its size is logged
                // in whole kilobytes (512,000 bytes gives 500), and the file then goes to
                // uploadFile.
                if (resultCode == Activity.RESULT_OK) {
                    String fileName = data.getStringExtra("fileName");
                    LogUtils2.log(fileName);
                    Log.d("size", (new File(fileName).length() / 1024) + "");
                    uploadFile(new File(fileName));
                }
                break;
            case requestCamera:
                if (cameraFileExists()) {
                    activity.startActivityForResult(new Intent(activity, EditPhotoAcitvity.class).putExtra("key1", UriUtils.file2Uri(cameraFile).toString()), requestEdit);
                }
                break;
            case requestGallery:
                // A null result Intent skips the editor. Otherwise the returned URI is passed to
                // it as a string.
                if (data != null) {
                    Uri uri = data.getData();
                    activity.startActivityForResult(new Intent(activity, EditPhotoAcitvity.class).putExtra("key1", uri.toString()), requestEdit);
                    LogUtils2.log("bbb" + uri.toString());
                }
                break;

        }
        // Runs after the switch for every request code. A grant calls showPopup, which asks for
        // permission again through PermissionRequest before showing. A denial shows a toast asking
        // the user to enable the permissions first.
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
        // A caller's callback takes priority, and the session update, RxBus event and avatarView
        // reload below are then skipped.
        if (uploadCallback != null) {
            AccountApi.uploadImage(Uri.fromFile(file), uploadCallback);
        } else {
            // Default path: upload the image, then store the returned value as the user's avatar.
            AccountApi.uploadImage(Uri.fromFile(file), new ResultCallback<String>() {

                @Override
                public void onSuccess(final String avatar) {
                    // Builds a body of the form {"avatar": value}. The catch exists because
                    // JSONObject.put declares the checked JSONException.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("avatar", avatar);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sent as application/json through UserApi.updateAvatar. Saving starts only
                    // after the image upload has succeeded.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
                    ServiceFactory.createService(UserApi.class).updateAvatar(body).enqueue(new HttpCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            handleAvatarSaved((HttpResultNew) data);
                        }

                        @Override
                        public void onError(TxException e) {
                            // On a failed save the user sees a failure toast, and the media cache
                            // is still cleared.
                            ToastUtils2.showToast("头像修改失败");
                            hideLoading();
                        }

                        // The stored user gets the new avatar before PersonalData is posted on
                        // RxBus, so anything that reads UserSession after the event sees the new
                        // value.
                        public void handleAvatarSaved(HttpResultNew result) {
                            ToastUtils2.showToast("头像修改成功");
                            User user = UserSession.loadUser(User.class);
                            user.setAvatar(avatar);
                            UserSession.setUser(user);
                            PersonalData data = new PersonalData();
                            data.avatarUrl = avatar;
                            RxBus.getInstance().post(data);
                            // The one-argument constructor leaves avatarView null, and then this
                            // load is skipped.
                            if (avatarView != null) Glide.with(activity).load(avatar).into(avatarView);
                            hideLoading();
                        }
                    });
                }

                @Override
                public void onError(TxException e) {
                    // A failed image upload shows no toast; it only clears the media cache.
                    hideLoading();
                }
            });
        }
    }

    public void setUploadCallback(ResultCallback<String> uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    /**
     * Passes the media cache directory to FileUtils.clearDir. It is called at the end of every
     * outcome of the default upload path.
     */
    public void hideLoading() {
        FileUtils.clearDir(FileUtils.getMediaCacheDir());
    }

}
