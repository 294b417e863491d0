/*
 * Hosts a full-screen QR scanner. The camera preview runs between onStart and onStop. Each decoded
 * string reaches onScanQRCodeSuccess, whether it comes from the live camera or from a single photo
 * chosen in the album picker. Callers that launch it through startForResult set the
 * is_native_result extra, so the first result goes back under the SIMPLE_NAME key and the screen
 * closes. Otherwise the result is only logged, the phone vibrates and scanning resumes for the
 * next code.
 */
package com.alleno.njch_public.module.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.alleno.njch_public.R;
import com.alleno.txutils.activity.TxImagePickerActivity;

import java.util.ArrayList;

public class ScannerActivity extends AppCompatActivity implements QRCodeView.Delegate {
    private static final String TAG = "ScannerActivity";
    private ZXingView scanView;
    private ImageView backButton;
    private TextView titleView;
    private TextView albumButton;
    /**
     * Read from the is_native_result intent extra in onCreate; decides whether a scan ends the
     * screen with a result or just restarts spotting.
     */
    private boolean isNativeResult = false;


    public static final Integer CLASS_HASH = ScannerActivity.class.getSimpleName().hashCode();
    /**
     * Also the extra key under which startForResult callers find the scanned text.
     */
    public static final String SIMPLE_NAME = ScannerActivity.class.getSimpleName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        scanView = (ZXingView) findViewById(R.id.zxingview);
        scanView.setDelegate(this);
        backButton = findViewById(R.id.iv_left);
        titleView = findViewById(R.id.tv_title);
        albumButton = findViewById(R.id.tv_right);

        titleView.setText("扫一扫");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanView.stopCamera();
                finish();
            }
        });
        albumButton.setVisibility(View.VISIBLE);
        albumButton.setText("相册");
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Single-image mode; onActivityResult reads only the first returned entry.
                BoxingConfig boxingConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).withMediaPlaceHolderRes(R.drawable.ic_boxing_default_image);
                Boxing.of(boxingConfig).withIntent(ScannerActivity.this, TxImagePickerActivity.class).start(ScannerActivity.this, REQUEST_PICK_IMAGE);
            }
        });
        isNativeResult = getIntent().getBooleanExtra("is_native_result", false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Preview and spotting restart on each onStart, so they resume after the picker or any
        // other activity returns.
        scanView.startCamera();
        scanView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // Paired with onStart: the camera is held only while the screen is visible.
        scanView.stopCamera();
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        scanView.onDestroy();
        super.onDestroy();
    }

    private void vibrateDevice() {

        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Vibrates for 200 milliseconds as feedback for each decoded code, from camera or album
        // alike.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        vibrateDevice();
        // In native-result mode the text goes back to the caller with RESULT_OK under the
        // SIMPLE_NAME key; otherwise spotting restarts so the next code can be read without
        // reopening the screen.
        if (isNativeResult){
            setResult(Activity.RESULT_OK,new Intent().putExtra(SIMPLE_NAME,result));
            finish();
        }else{
            scanView.startSpot();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

        Log.e(TAG, "打开相机出错");
    }

    /**
     * Request code that ties the Boxing picker's reply to the REQUEST_PICK_IMAGE case in
     * onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 666;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Spotting restarts before the result check, so scanning resumes even when the picker was
        // cancelled.
        scanView.startSpotAndShowRect();
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    ArrayList<BaseMedia> medias = Boxing.getResult(data);
                    if (medias != null && medias.size() > 0) {
                        String path = medias.get(0).getPath();
                        // Decodes the chosen file; its text reaches onScanQRCodeSuccess through
                        // the delegate, just like a camera result.
                        scanView.decodeQRCode(path);

                    }
                    break;
            }
        }
    }

    /**
     * Sets is_native_result to true, so the caller's onActivityResult receives the scan under the
     * extra named SIMPLE_NAME.
     */
    public static void startForResult(Activity activity ,int requestCode){
        activity.startActivityForResult(new Intent(activity,ScannerActivity.class).putExtra("is_native_result",true),requestCode);
    }
}
