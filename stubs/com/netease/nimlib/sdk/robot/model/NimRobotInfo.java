// Stand-in for the NetEase IM SDK (no build of it is served to this project): a chat robot's profile.
package com.netease.nimlib.sdk.robot.model;

public interface NimRobotInfo {
    String getAccount();

    String getName();
}
