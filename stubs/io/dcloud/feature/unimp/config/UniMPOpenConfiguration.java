// Stand-in for DCloud uni-app's UniMPOpenConfiguration: how DCUniMPSDK.openUniMP opens a mini-program.
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public class UniMPOpenConfiguration {
    public Class<? extends IDCUniMPAppSplashView> splashClass;
    public String redirectPath;
    public JSONObject extraData = new JSONObject();
}
