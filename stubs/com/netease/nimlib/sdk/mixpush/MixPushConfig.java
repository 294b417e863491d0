// Stand-in for the NetEase IM SDK (no build of it is served to this project): the phone makers' push credentials (no maker's push service is reached).
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
    public String hwCertificateName;
}
