package com.alleno.njch_public.module.session;

import android.view.View;

import com.alleno.njch_public.R;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Collections;

/**
 * The message list of a consultation's team, shown by the waiting room and the team chat: it keeps
 * the team its host loaded and takes the messages the host hands on.
 */
public class WaitingMessageFragment extends MessageFragment {

    /** Hides the host's waiting header (the waiting room's; the team chat has none). */
    public void hideWaitingTip() {
        View head = getActivity() == null ? null : getActivity().findViewById(R.id.ll_waiting_head);
        if (head != null) {
            head.setVisibility(View.GONE);
        }
    }

    public void updateTeam(Team team) {
        refreshMembers();
    }

    public void handleIncomingMessage(IMMessage message) {
        if (messageListPanel != null) {
            messageListPanel.onIncomingMessage(Collections.singletonList(message));
        }
    }

    /** Members' names and avatars changed: the shown messages are drawn again. */
    public void refreshMembers() {
        if (messageListPanel != null) {
            messageListPanel.refreshMessageList();
        }
    }
}
