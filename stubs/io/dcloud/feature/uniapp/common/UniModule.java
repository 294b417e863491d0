// Stand-in for DCloud uni-app's UniModule: a native module that mini-program JS calls. The stand-in host
// (DCUniMPSDK's UniMPHostActivity) creates one per registered module and hands it the page's activity results.
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.UniSDKInstance;

public abstract class UniModule {
    public UniSDKInstance mUniSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
