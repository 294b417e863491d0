// Stand-in for DCloud uni-app's IDCUniMPAppSplashView: the app's splash page shown while a mini-program opens.
package io.dcloud.feature.sdk.Interface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IDCUniMPAppSplashView {
    View getSplashView(Context context, String appId, String appName, String appIconPath);

    void onCloseSplash(ViewGroup parent);
}
