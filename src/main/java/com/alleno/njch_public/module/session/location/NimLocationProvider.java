/*
 * Implements the UI kit's LocationProvider. Picking a location and showing one on a map both
 * request coarse and fine location permission first. If granted, the matching Amap activity opens;
 * if denied, a short toast is shown instead.
 */
package com.alleno.njch_public.module.session.location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.blankj.utilcode.util.PermissionUtils;
import com.alleno.njch_public.module.session.location.activity.LocationAmapActivity;
import com.alleno.njch_public.module.session.location.activity.NavigationAmapActivity;
import com.alleno.txutils.util.PermissionRequest;
import com.netease.nim.uikit.api.model.location.LocationProvider;

public class NimLocationProvider implements LocationProvider {

    /**
     * Both methods share this array, so each request always asks for coarse and fine location
     * together.
     */
    String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    public void requestLocation(final Context context, final Callback callback) {
        PermissionRequest.of(locationPermissions).setCallback(
                new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // The callback is passed on to LocationAmapActivity.start, so the chosen
                        // location is reported from that activity, not from this method.
                        LocationAmapActivity.start(context, callback);
                    }

                    @Override
                    public void onDenied() {
                        Toast.makeText(context, "调用位置被禁止", Toast.LENGTH_SHORT).show();
                    }
                }
        ).request();

    }


    @Override
    public void openMap(final Context context, double longitude, double latitude, String address) {

        // The intent is built before the permission request, so onGranted only has to start it.
        // The extras travel under the keys longitude, latitude and address.
        final Intent intent = new Intent(context, NavigationAmapActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("address", address);
        PermissionRequest.of(locationPermissions).setCallback(
                new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        context.startActivity(intent);
                    }

                    @Override
                    public void onDenied() {
                        Toast.makeText(context, "调用位置被禁止", Toast.LENGTH_SHORT).show();
                    }
                }
        ).request();

    }
}
