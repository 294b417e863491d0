// Stand-in for Tencent IM's V2TIMSDKConfig (log level; kept only).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    int logLevel;

    public void setLogLevel(int level) {
        logLevel = level;
    }
}
