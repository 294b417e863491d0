// Stand-in for Tencent IM's V2TIMManager (Tencent's IM server can't be reached here): the signed-in user's
// profile is kept in process; setting it needs a TUILogin session, as the service does.
package com.tencent.imsdk.v2;

import com.tencent.qcloud.tuicore.TUILogin;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private V2TIMUserFullInfo selfInfo;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (!TUILogin.isUserLogined()) {
            if (callback != null) {
                callback.onError(6014, "not logged in");
            }
            return;
        }
        selfInfo = info;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
