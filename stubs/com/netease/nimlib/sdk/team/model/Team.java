// Stand-in for the NetEase IM SDK (no build of it is served to this project): a chat team, as InProcessServer.putTeam registers it;
// extServer is the JSON the hospital's server keeps on it.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.InProcessServer;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import java.io.Serializable;
import java.util.List;

public class Team implements Serializable {
    private final String id;
    private final String name;
    private final TeamTypeEnum type;
    private final String extServer;
    private final List<TeamMember> members;

    public Team(String id, String name, TeamTypeEnum type, String extServer, List<TeamMember> members) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.extServer = extServer;
        this.members = members;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public TeamTypeEnum getType() {
        return type;
    }

    public String getExtServer() {
        return extServer;
    }

    public int getMemberCount() {
        return members.size();
    }

    /** Whether the logged-in account is a member. */
    public boolean isMyTeam() {
        String me = InProcessServer.currentAccount();
        for (TeamMember member : members) {
            if (member.getAccount().equals(me)) {
                return true;
            }
        }
        return false;
    }
}
