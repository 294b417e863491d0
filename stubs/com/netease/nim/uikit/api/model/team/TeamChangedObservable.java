// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): where team observers register. A team notification message that the SDK hands in (the
// server's UpdateTeam) is passed on to them with the team as it is now.
package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes on only UpdateTeam notifications received in team chats, as onUpdateTeams with the team
 * from queryTeamBlock. onRemoveTeam and the member observers registered here are never called,
 * unlike the UIKit, which also reports removed teams and member changes.
 */
public class TeamChangedObservable {
    private final List<TeamDataChangedObserver> teamObservers = new CopyOnWriteArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new CopyOnWriteArrayList<>();

    public TeamChangedObservable() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(this::onMessages, true);
    }

    public void registerTeamDataChangedObserver(TeamDataChangedObserver observer, boolean register) {
        register(teamObservers, observer, register);
    }

    public void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver observer, boolean register) {
        register(memberObservers, observer, register);
    }

    private void onMessages(List<IMMessage> messages) {
        for (IMMessage message : messages) {
            if (message.getSessionType() == SessionTypeEnum.Team && message.getMsgType() == MsgTypeEnum.notification
                    && message.getAttachment() instanceof NotificationAttachment
                    && ((NotificationAttachment) message.getAttachment()).getType() == NotificationType.UpdateTeam) {
                Team team = NIMClient.getService(TeamService.class).queryTeamBlock(message.getSessionId());
                if (team != null) {
                    for (TeamDataChangedObserver observer : teamObservers) {
                        observer.onUpdateTeams(Collections.singletonList(team));
                    }
                }
            }
        }
    }

    private static <T> void register(List<T> observers, T observer, boolean register) {
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }
}
