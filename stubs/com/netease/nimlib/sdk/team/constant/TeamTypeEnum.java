// Stand-in for the NetEase IM SDK (no build of it is served to this project): the kinds of team.
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    Normal, Advanced
}
