// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): @ mentions in a chat's input. It watches the input's text: an "@name " of a team member
// (names from the SDK's users) or of a robot put in with insertAitRobot is a mention while it stands there.
package com.netease.nim.uikit.business.ait;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AitManager implements TextWatcher {
    private final boolean robotEnabled;
    /** account -> name */
    private final Map<String, String> members = new LinkedHashMap<>();
    private final Map<String, String> robots = new LinkedHashMap<>();
    private AitTextChangeListener listener;
    private String text = "";

    /** @param tid the team whose members may be mentioned, or null for none */
    public AitManager(Context context, String tid, boolean robot) {
        this.robotEnabled = robot;
        if (tid != null) {
            TeamDataCache.getInstance().fetchTeamMemberList(tid, new SimpleCallback<List<TeamMember>>() {
                @Override
                public void onResult(boolean success, List<TeamMember> result, int code) {
                    if (success && result != null) {
                        for (TeamMember member : result) {
                            members.put(member.getAccount(), UserInfoHelper.getUserName(member.getAccount()));
                        }
                    }
                }
            });
        }
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    /** Forgets the mentions (after a send). */
    public void reset() {
        robots.clear();
        text = "";
    }

    /** The team members mentioned in the text now. */
    public List<String> getAitTeamMember() {
        List<String> accounts = new ArrayList<>();
        for (Map.Entry<String, String> member : members.entrySet()) {
            if (text.contains("@" + member.getValue() + " ")) {
                accounts.add(member.getKey());
            }
        }
        return accounts;
    }

    /** The robot mentioned in the text now, or null. */
    public String getAitRobot() {
        if (robotEnabled) {
            for (Map.Entry<String, String> robot : robots.entrySet()) {
                if (text.contains("@" + robot.getValue() + " ")) {
                    return robot.getKey();
                }
            }
        }
        return null;
    }

    /** The text without the robot's mention. */
    public String removeRobotAitString(String text, String robotAccount) {
        String name = robots.get(robotAccount);
        return name == null || text == null ? text : text.replace("@" + name + " ", "");
    }

    /** Puts "@name " in the input at start. */
    public void insertAitRobot(String account, String name, int start) {
        robots.put(account, name);
        String ait = "@" + name + " ";
        if (listener != null) {
            listener.onTextAdd(ait, start, ait.length());
        }
    }

    /** No member picker is started here, so no result is for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        text = s.toString();
    }
}
