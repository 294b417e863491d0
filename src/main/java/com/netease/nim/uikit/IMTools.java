/*
 * Helpers around the NIM SDK that read team and user extension JSON into beans and send silent
 * custom notifications. getIMExtra and getIMUserExtra each query an SDK service, parse the
 * extension string with GsonUtils, log the result and return null on any exception. handleRecall
 * rewrites a recall notice with a display name. sendCustomNotification builds and sends a
 * notification with push and unread counting turned off.
 */
package com.netease.nim.uikit;

import android.text.TextUtils;

import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.alleno.txutils.network.model.IMUserExtraBean;
import com.alleno.txutils.util.GsonUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class IMTools {

    /**
     * 获取群信息
     */
    public static IMGroupExtraBean getIMExtra(String teamId) {
        IMGroupExtraBean imGroupExtraBean = null;
        try {
            // A null team or bad JSON ends in the catch, and the method returns null.
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
            String extServer = team.getExtServer();
            imGroupExtraBean = GsonUtils.fromJson(extServer, IMGroupExtraBean.class);
            Logger.d(GsonUtils.toJson(team));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imGroupExtraBean;
    }

    /**
     * 获取用户信息
     */
    public static IMUserExtraBean getIMUserExtra(String account) {
        IMUserExtraBean imUserExtraBean = null;
        try {
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
            Logger.d("getUserInfo服务器用户资料:" + GsonUtils.toJson(userInfo));
            // When the user service returns no record, the UIKit provider is asked instead. Its
            // result is cast to NimUserInfo, and a null or other type fails in the cast or in
            // getExtension and is caught, returning null.
            if (userInfo == null) {
                userInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(account);
                Logger.d("getUserInfoProvider服务器用户资料:" + GsonUtils.toJson(userInfo));
            }
            imUserExtraBean = GsonUtils.fromJson(userInfo.getExtension(), IMUserExtraBean.class);
            Logger.d(GsonUtils.toJson(imUserExtraBean));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return imUserExtraBean;
    }

    /**
     * 获取撤回文字
     */
    public static String handleRecall(String type) {
        // Only texts with this prefix are rewritten. Removing the recall phrase leaves the
        // account: "1221_x撤回了一条消息" gives "1221_x". Its display name, if found, replaces the text
        // before the phrase is appended.
        if (!TextUtils.isEmpty(type) && type.startsWith("1221_")) {
            String account = type.replace("撤回了一条消息", "");
            if (!TextUtils.isEmpty(account)) {
                String name = UserInfoHelper.getUserName(account);
                if (!TextUtils.isEmpty(name)) {
                    type = name;
                }
                type += "撤回了一条消息";
            }
        }
        return type;
    }

    /**
     * 透传消息发送
     */
    public static void sendCustomNotification(String sessionId, SessionTypeEnum type, String content) {
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(sessionId);
        customNotification.setSessionType(type);

        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false; // 不推送
        config.enableUnreadCount = false; // 消息不需要计入消息数量
        customNotification.setConfig(config);

        customNotification.setContent(content);

        // No callback is attached to the send, so its outcome is not checked here.
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification);

        Logger.d("透传消息发送: " + GsonUtils.toJson(customNotification));

    }

}
