// Stand-in for the NetEase IM SDK (no build of it is served to this project): a member's role in a team.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMemberType {
    Normal, Manager, Owner
}
