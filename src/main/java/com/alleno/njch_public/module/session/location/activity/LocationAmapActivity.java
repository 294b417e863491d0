/*
 * Lets the user send their current place in a chat. start() stores the chat's callback and opens
 * the screen. The screen asks AMap for a single fix with an address and shows it. When the user
 * presses send, it passes longitude, latitude and address to the callback, then closes.
 */
package com.alleno.njch_public.module.session.location.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alleno.njch_public.R;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.netease.nim.uikit.api.model.location.LocationProvider;

/**
 * Picks the user's location for a location message: locates once with AMap, shows the address and
 * hands it to the chat's callback when the user sends it.
 */
public class LocationAmapActivity extends AppCompatActivity {

    /**
     * Static because start() sets it before the activity exists, so only one picker's callback is
     * held at a time; onDestroy clears it.
     */
    private static LocationProvider.Callback callback;

    private AMapLocationClient locationClient;
    private AMapLocation location;

    public static void start(Context context, LocationProvider.Callback callback) {
        LocationAmapActivity.callback = callback;
        context.startActivity(new Intent(context, LocationAmapActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_location_activity);
        final TextView addressText = findViewById(R.id.tv_location_address);
        final Button sendButton = findViewById(R.id.btn_location_send);
        addressText.setText("定位中…");
        // Pressing send before a fix arrives still closes the screen, but without calling back.
        sendButton.setOnClickListener(v -> {
            if (callback != null && location != null) {
                callback.onSuccess(location.getLongitude(), location.getLatitude(), location.getAddress());
            }
            finish();
        });
        try {
            // The privacy flags are set before the client is built, as AMap requires them first;
            // any exception in this setup shows the failure text.
            AMapLocationClient.updatePrivacyShow(this, true, true);
            AMapLocationClient.updatePrivacyAgree(this, true);
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            // A single fix that includes the address, so the listener gets one result.
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(found -> {
                // Error code 0 means success; a null result or any other code shows the failure
                // text and leaves location null.
                if (found != null && found.getErrorCode() == 0) {
                    location = found;
                    addressText.setText(found.getAddress());
                    sendButton.setEnabled(true);
                } else {
                    addressText.setText("定位失败");
                }
            });
            locationClient.startLocation();
        } catch (Exception e) {
            addressText.setText("定位失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        // Cleared so the static field does not keep the chat's callback after this screen closes.
        callback = null;
    }
}
