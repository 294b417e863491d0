// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the text of a team notification message.
package com.netease.nim.uikit.business.session.helper;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class TeamNotificationHelper {
    /** "" when the message carries no team notification. */
    public static String getTeamNotificationText(IMMessage message, String tid) {
        if (!(message.getAttachment() instanceof NotificationAttachment)) {
            return "";
        }
        String from = message.getFromAccount() == null ? "" : UserInfoHelper.getUserName(message.getFromAccount());
        switch (((NotificationAttachment) message.getAttachment()).getType()) {
            case InviteMember:
                return from + "邀请了新成员加入群";
            case MuteTeamMember:
                return from + "将群成员禁言";
            case UpdateTeam:
                return "群扩展字段已更新";
            default:
                return "";
        }
    }
}
