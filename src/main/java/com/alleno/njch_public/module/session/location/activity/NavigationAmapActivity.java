/*
 * Shows a received location. It reads longitude, latitude and address from the intent, prints the
 * address above a line of latitude then longitude, and hides the send button of the shared
 * location layout.
 */
package com.alleno.njch_public.module.session.location.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alleno.njch_public.R;

/** Shows a location message's place: its address and coordinates (extras longitude, latitude, address). */
public class NavigationAmapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_location_activity);
        // A missing coordinate reads as 0.
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        String address = getIntent().getStringExtra("address");
        ((TextView) findViewById(R.id.tv_location_address)).setText(address + "\n" + latitude + ", " + longitude);
        findViewById(R.id.btn_location_send).setVisibility(View.GONE);
    }
}
