// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the app's map screens, registered with NimUIKit.setLocationProvider (LocationAction uses it).
package com.netease.nim.uikit.api.model.location;

import android.content.Context;

public interface LocationProvider {
    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }

    void requestLocation(Context context, Callback callback);

    void openMap(Context context, double longitude, double latitude, String address);
}
