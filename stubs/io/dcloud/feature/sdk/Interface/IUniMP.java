// Stand-in for DCloud uni-app's IUniMP: a mini-program opened by DCUniMPSDK.openUniMP.
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {
    String getAppid();

    void closeUniMP();
}
