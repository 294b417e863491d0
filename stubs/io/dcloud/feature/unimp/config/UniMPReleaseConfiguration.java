// Stand-in for DCloud uni-app's UniMPReleaseConfiguration: the .wgt package DCUniMPSDK.releaseWgtToRunPath unpacks.
package io.dcloud.feature.unimp.config;

public class UniMPReleaseConfiguration {
    public String wgtPath;
}
