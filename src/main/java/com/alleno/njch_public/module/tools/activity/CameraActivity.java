/*
 * Portrait camera screen that returns an image path to its caller, either by grabbing one preview
 * frame or by letting the user pick an album image and passing it through EditPhotoAcitvity.
 * onCreate checks storage and camera permissions and builds the UI only once all are granted,
 * either at once or later in onRequestPermissionsResult. Until then cameraPreview stays null,
 * which is why the start and stop hooks test it. Both paths end the same way: the file path is put
 * under CameraLauncher.EXTRA_IMAGE_PATH with result code RESULT_PHOTO, and the activity finishes.
 */
package com.alleno.njch_public.module.tools.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alleno.CardCamera.utils.BitmapUtils;
import com.alleno.CardCamera.utils.ClickUtils;
import com.alleno.CardCamera.utils.PermissionUtils;
import com.alleno.CardCamera.utils.StorageUtils;
import com.alleno.CardCamera.camera.CameraPreview;
import com.alleno.CardCamera.camera.CameraUtils;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.personal.activity.EditPhotoAcitvity;
import com.alleno.njch_public.module.tools.CameraLauncher;
import com.alleno.txutils.db.util.LogUtils2;

import java.io.File;

public class CameraActivity extends Activity implements View.OnClickListener {
    private CameraPreview cameraPreview;
    private ImageView flashButton;
    private View optionLayout;
    /**
     * Limits the manual-permission toast to one per callback pass even when several permissions
     * are permanently denied.
     */
    private boolean permissionTipShown = true;
    private String tipText;

    /**
     * 取图方法
     */
    private int takeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // initialize runs here only when checkPermissions returns true; otherwise the screen stays
        // without content until onRequestPermissionsResult reports every grant.
        if (PermissionUtils.checkPermissions(this, 18, permissions)) {
            initialize();
        }
    }

    private void readParams() {
        Intent intent = getIntent();
        // Same key as CameraLauncher.EXTRA_PARAMS; the value becomes the tip text set in
        // findViews, so readParams has to run before findViews.
        tipText = intent.getStringExtra("PARAMS_0");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allGranted = true;
        // Any denied entry fails the whole request; when the rationale check also returns false,
        // the system will not ask again, so the user is told to enable the permission by hand.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    if (permissionTipShown) {
                        Toast.makeText(this, "请手动打开该应用需要的权限", Toast.LENGTH_SHORT)
                                .show();
                        permissionTipShown = false;
                    }
                }
            }
        }
        // Reset so the toast can appear again on a later permission pass.
        permissionTipShown = true;
        // An empty result array, which a cancelled request produces, leaves allGranted true and
        // still runs initialize.
        if (allGranted) {
            Log.d("onRequestPermission", "onRequestPermissionsResult: 允许所有权限");
            initialize();
        } else {
            Log.d("onRequestPermission", "onRequestPermissionsResult: 有权限不允许");
            // Finishing without setResult leaves the caller with RESULT_CANCELED and no image
            // path.
            finish();
        }
    }

    private void initialize() {
        // The layout has to be set before findViews looks up the preview, flash button and option
        // views.
        setContentView(R.layout.activity_camera);
        // Defaults to 0 when the launcher did not put CameraLauncher.EXTRA_TAKE_TYPE.
        takeType = getIntent().getIntExtra(CameraLauncher.EXTRA_TAKE_TYPE, 0);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        readParams();
        findViews();
        setClickListeners();
    }

    /**
     * View分组初始化
     */
    private void findViews() {
        cameraPreview = findViewById(R.id.camera_preview);

        flashButton = findViewById(R.id.iv_camera_flash);
        optionLayout = findViewById(R.id.ll_camera_option);
        TextView tvTips = findViewById(R.id.tv_tips);
        // The Handler is created on the main thread, so the delayed reveal of the preview 500 ms
        // later also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cameraPreview.setVisibility(View.VISIBLE);
            }
        }, 500);
        tvTips.setText(tipText);
    }

    private void startScanLineAnimation() {
        ImageView ivScanLine = findViewById(R.id.ivScanLine);
        // Slides the scan line from the top of its parent to the bottom (0 to 1 of the parent
        // height) with no sideways movement.
        TranslateAnimation mAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE,
                0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1f);
        mAnimation.setDuration(2000);
        // A repeat count of -1 repeats forever, restarting from the top every 2 seconds at
        // constant speed.
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setInterpolator(new LinearInterpolator());
        ivScanLine.setAnimation(mAnimation);
    }

    private void setClickListeners() {
        cameraPreview.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        findViewById(R.id.iv_camera_close).setOnClickListener(this);
        findViewById(R.id.iv_camera_take).setOnClickListener(this);
        findViewById(R.id.iv_album).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the preview asks it to refocus.
        if (id == R.id.camera_preview) {
            cameraPreview.focus();
        } else if (id == R.id.iv_camera_close) {
                finish();
        } else if (id == R.id.iv_camera_take) {
            // Taps that ClickUtils.isFastClick flags are dropped, so a quick second tap does not
            // start another capture.
            if (!ClickUtils.isFastClick())
                takePhoto();

        } else if (id == R.id.iv_camera_flash) {
            // Without a flash only a toast is shown; with one, the icon follows the on or off
            // state that switchFlashLight returns.
            if (CameraUtils.hasFlash(this)) {
                boolean flashOn = cameraPreview.switchFlashLight();
                flashButton.setImageResource(flashOn ? R.mipmap.camera_flash_on : R.mipmap.camera_flash_off);
            } else {
                Toast.makeText(this, R.string.no_flash, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.iv_album) {
            pickFromAlbum();
        }

    }

    private void takePhoto() {
        // A disabled view no longer delivers click events, so tap-to-focus stops while the frame
        // is being saved.
        cameraPreview.setEnabled(false);
        // A one-shot callback receives only the next preview frame as raw preview bytes, not a
        // JPEG from takePicture, and then unregisters.
        CameraUtils.getCamera().setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // The size is read before the preview stops so the decoder knows the frame's width
                // and height.
                Camera.Size size = camera.getParameters().getPreviewSize(); //获取预览大小
                camera.stopPreview();//停止预览
                // Decoding, rotating and writing the file run on a new thread, off the main
                // thread; the lambda captures this frame's size and buffer.
                new Thread(() ->
                        saveImage(size, data)
                ).start();
            }

            private void saveImage(Camera.Size size, final byte[] data) {
                // The raw bytes are decoded at the preview size, turned into a Bitmap and rotated
                // 90 degrees, so a 1920x1080 preview frame becomes a 1080x1920 portrait image.
                final Bitmap image = BitmapUtils.rotate(BitmapUtils.toBitmap(BitmapUtils.decodePreviewData(data, size.width, size.height)), 90);

                // The file name is the current time in milliseconds, giving <image
                // dir>/<millis>.jpg.
                final String fileName = new StringBuffer().
                        append(StorageUtils.getImageDir(CameraActivity.this)).
                        append(File.separator).
                        append(System.currentTimeMillis()).
                        append(".jpg").toString();

                boolean r = BitmapUtils.saveBitmap(image, fileName, Bitmap.CompressFormat.JPEG);
                // Only a successful save sets RESULT_PHOTO with the path and finishes.
                if (r) {
                    Intent intent = new Intent();
                    intent.putExtra(CameraLauncher.EXTRA_IMAGE_PATH, fileName);
                    setResult(CameraLauncher.RESULT_PHOTO, intent);
                    finish();
                }

            }

        });
    }

    /**
     * 请求码
     */
    public final int requestCodeTake = 50001, requestCodePick = 50002, requestCodeEdit = 50003;

    // 从相册中获取
    private void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");//相片类型
        startActivityForResult(intent, requestCodePick);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A picked image's content Uri is passed as a string under "key1" to
            // EditPhotoAcitvity, whose result returns as requestCodeEdit. Null data, as from a
            // cancelled pick, is ignored.
            case requestCodePick:
                if (data != null) {
                    Uri uri = data.getData();
                    startActivityForResult(new Intent(this, EditPhotoAcitvity.class).putExtra("key1", uri.toString()), requestCodeEdit);
                    LogUtils2.log("bbb" + uri.toString());
                }
                break;
            // The editor returns its saved file path under "fileName". It is forwarded with the
            // same key and result code as a camera capture, so callers handle both sources alike;
            // a non-OK result leaves the camera screen open.
            case requestCodeEdit:
                //编辑照片返回的bitmap路径
                if (resultCode == RESULT_OK) {
                    String fileName = data.getStringExtra("fileName");
                    Intent intent = new Intent();
                    intent.putExtra(CameraLauncher.EXTRA_IMAGE_PATH, fileName);
                    setResult(CameraLauncher.RESULT_PHOTO, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Null before permissions are granted, because initialize has not run yet.
        if (cameraPreview != null) {
            cameraPreview.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (cameraPreview != null) {
            cameraPreview.onStop();
        }
    }

}
