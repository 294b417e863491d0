// Stand-in for the NetEase IM SDK (no build of it is served to this project): team queries.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public interface TeamService {
    /** The team, or null when there is none of that id. */
    Team queryTeamBlock(String teamId);

    /** Fails with 404 when there is no team of that id. */
    InvocationFuture<Team> queryTeam(String teamId);

    InvocationFuture<List<TeamMember>> queryMemberList(String teamId);
}
