// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): what a chat screen adds to the session: background, input actions, toolbar buttons and which
// messages may be sent. It travels in the screen's Intent.
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    /** file://, content:// or http(s) address of the list's background picture; null for none. */
    public String backgroundUri;
    /** The list's background colour; 0 for none. */
    public int backgroundColor;
    /** Input actions added after the chat's own. */
    public ArrayList<BaseAction> actions;
    /** Buttons for the chat's toolbar. */
    public ArrayList<OptionsButton> buttons;

    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public abstract static class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}
