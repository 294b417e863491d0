/*
 * Fetches user records by username through UserManager, copies the first record's avatar and name
 * into the current user's IM profile via V2TIMManager.setSelfInfo, and hands the full list to
 * UsersCallback. The callback receives null instead of a list when usernames is null, when the
 * request fails, or when the server answers with a nonzero code or no data.
 */
package com.cyvofen.xkvideolibrary.network.request;

import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.liteav.network.manager.UserManager;
import com.tencent.liteav.network.model.CCUserInfo;

import java.util.List;

public class UserInfoLoader {

    public interface UsersCallback {

        void onComplete(List<CCUserInfo> result);
    }

    public static void loadUsersByName(List<String> usernames, final UsersCallback callback) {
        if (usernames != null) {
            UserManager.getUsersByUsername(usernames, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    HttpResultNew<List<CCUserInfo>> r = (HttpResultNew<List<CCUserInfo>>) result;

                    handleResult(r);
                }

                public void handleResult(HttpResultNew<List<CCUserInfo>> result) {
                    if (result.getCode() == 0 && result.getData() != null) {

                        CCUserInfo data = result.getData().get(0);
                        if (data != null) {
                            V2TIMUserFullInfo userInfo = new V2TIMUserFullInfo();

                            userInfo.setFaceUrl(data.getAvatar());
                            userInfo.setNickname(data.getName());

                            // The null IM callback means the profile update is not awaited;
                            // onComplete fires whatever its outcome.
                            V2TIMManager.getInstance().setSelfInfo(userInfo, null);

                        }
                        callback.onComplete(result.getData());
                    } else {
                        // Sends a rejected result through onError so both failure paths end in
                        // onComplete(null).
                        onError(new TxException(result));
                    }
                }

                @Override
                public void onError(TxException e) {
                    callback.onComplete(null);
                }
            });
        } else {
            callback.onComplete(null);
        }

    }
}
