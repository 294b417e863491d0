/*
 * Builds its screen in code, with no layout file. It loads the signed-in user from UserSession,
 * encodes the username into a 600 by 600 QR bitmap through QrCodeUtils, and centres that image in
 * a FrameLayout.
 */
package com.alleno.njch_public.module.personal.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.utils.QrCodeUtils;
import com.alleno.txutils.UserSession;

/**
 * 我的二维码: the signed-in user's account name as a QR code.
 */
public class MyQRcodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的二维码");
        User user = UserSession.loadUser(User.class);
        ImageView qrView = new ImageView(this);
        // With no stored user, the ImageView stays empty but is still laid out.
        if (user != null) {
            qrView.setImageBitmap(QrCodeUtils.createQrCodeBitmap(user.getUsername(), 600, 600, null, 0));
        }
        FrameLayout root = new FrameLayout(this);
        // The view is 600 by 600 pixels, the same size as the bitmap, so the code is shown without
        // scaling.
        root.addView(qrView, new FrameLayout.LayoutParams(600, 600, Gravity.CENTER));
        setContentView(root);
    }
}
