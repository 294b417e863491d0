// Stand-in for Tencent TUICore's TUILogin, the sign-in to Tencent's IM/RTC service, which can't be reached here:
// a login that names an app id, a user and a signature is kept as the current session and succeeds.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class TUILogin {
    private static String userId;

    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        if (sdkAppId <= 0 || TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            callback.onError(-1, "invalid sdkAppId, userId or userSig");
            return;
        }
        TUILogin.userId = userId;
        callback.onSuccess();
    }

    public static boolean isUserLogined() {
        return userId != null;
    }

    public static String getUserId() {
        return userId;
    }
}
