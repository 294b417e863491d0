// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the IM robots' profiles. The in-process IM server has no robots, so it knows none.
package com.netease.nim.uikit.api.model.robot;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

public class RobotInfoProvider {
    public NimRobotInfo getRobotByAccount(String account) {
        return null;
    }
}
