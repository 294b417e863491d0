// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): names of IM users and teams, from the SDK's in-process users and teams.
package com.netease.nim.uikit.business.uinfo;

import com.netease.nim.avchatkit.IMGroupExtraManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoHelper {
    /** The user's name; the account itself when the user has no profile or name. */
    public static String getUserName(String account) {
        UserInfo user = account == null ? null : NimUIKit.getUserInfoProvider().getUserInfo(account);
        return user == null || user.getName() == null ? account : user.getName();
    }

    /** The team's title as a consultation shows it (IMGroupExtraManager.getTeamTitle); the id when there is no such team. */
    public static String getTeamTitle(String tid) {
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(tid);
        return team == null ? tid : IMGroupExtraManager.getTeamTitle(tid, team.getName());
    }

    /** The doctor of a consultation team named "title (code-doctor)"; "" when the name says none. */
    public static String getTeamDoctorName(String tid) {
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(tid);
        String name = team == null ? null : team.getName();
        int start = name == null ? -1 : name.indexOf('(');
        int end = name == null ? -1 : name.indexOf(')', start);
        int dash = start < 0 || end < 0 ? -1 : name.indexOf('-', start);
        return dash < 0 || dash > end ? "" : name.substring(dash + 1, end).trim();
    }
}
