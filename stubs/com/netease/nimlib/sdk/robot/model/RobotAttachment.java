// Stand-in for the NetEase IM SDK (no build of it is served to this project): the request a robot message carries to a chat robot.
package com.netease.nimlib.sdk.robot.model;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class RobotAttachment implements MsgAttachment {
    private final String robotAccount;
    private final String function;
    private final String content;
    private final String target;
    private final String params;

    public RobotAttachment(String robotAccount, String function, String content, String target, String params) {
        this.robotAccount = robotAccount;
        this.function = function;
        this.content = content;
        this.target = target;
        this.params = params;
    }

    public String getFromRobotAccount() {
        return robotAccount;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}
