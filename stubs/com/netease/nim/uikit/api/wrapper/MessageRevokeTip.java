// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the tip that stands where a revoked message was.
package com.netease.nim.uikit.api.wrapper;

import android.text.TextUtils;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageRevokeTip {
    /** "你撤回了一条消息" for the own account, else the revoker's name (or account) and "撤回了一条消息". */
    public static String getRevokeTipContent(IMMessage item, String revokeAccount) {
        String account = TextUtils.isEmpty(revokeAccount) ? item.getFromAccount() : revokeAccount;
        if (account != null && account.equals(NimUIKitImpl.getAccount())) {
            return "你撤回了一条消息";
        }
        return UserInfoHelper.getUserName(account) + "撤回了一条消息";
    }
}
