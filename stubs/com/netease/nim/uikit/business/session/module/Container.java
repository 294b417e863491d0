// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): one chat as its panels share it: the screen, the session and the consultation it belongs to.
package com.netease.nim.uikit.business.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class Container {
    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final ModuleProxy proxy;
    public final String conversationId;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, ModuleProxy proxy,
                     String conversationId) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
        this.conversationId = conversationId;
    }
}
