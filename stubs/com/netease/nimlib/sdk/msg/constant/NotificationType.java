// Stand-in for the NetEase IM SDK (no build of it is served to this project): what a team notification message reports.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    InviteMember, UpdateTeam, MuteTeamMember
}
