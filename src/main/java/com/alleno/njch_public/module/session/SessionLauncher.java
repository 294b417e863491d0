package com.alleno.njch_public.module.session;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;

/** Opens a chat: one-to-one (P2P, private) with an account, or a team (group) by its id. */
public class SessionLauncher {

    public static void startP2P(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    public static void startTeam(Context context, String teamId) {
        NimUIKit.startTeamSession(context, teamId);
    }

    public static void startPrivateConversation(Context context, String account) {
        startP2P(context, account);
    }

    public static void startGroupConversation(Context context, String teamId) {
        startTeam(context, teamId);
    }
}
