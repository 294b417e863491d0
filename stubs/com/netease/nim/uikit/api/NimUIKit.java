// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the chat's entry point. The application calls init, registers its chat screens
// (setSessionActivity), cards (registerMsgItemViewHolder), map screens and push texts; then login.
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;

import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.team.TeamChangedObservable;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.customization.DefaultTeamSessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public final class NimUIKit {
    private static final TeamProvider teamProvider = new TeamProvider();
    private static final ContactChangedObservable contactChangedObservable = new ContactChangedObservable();
    private static TeamChangedObservable teamChangedObservable;
    private static UserInfoProvider userInfoProvider;

    private NimUIKit() {
    }

    public static void init(Context context) {
        init(context, null);
    }

    public static void init(Context context, UIKitOptions options) {
        NimUIKitImpl.init(context, options);
    }

    /** Logs in to the IM server; on success the account is the chat's own. */
    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info) {
                NimUIKitImpl.setAccount(info.getAccount());
                callback.onSuccess(info);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }

    /** Registers the screen that chats of a session type open in (see NimUIKitImpl.startChatting for its extras). */
    public static void setSessionActivity(SessionTypeEnum sessionType, Class<? extends Activity> activity) {
        NimUIKitImpl.setSessionActivity(sessionType, activity);
    }

    public static void startP2PSession(Context context, String account) {
        NimUIKitImpl.startChatting(context, account, SessionTypeEnum.P2P, null, null, null);
    }

    public static void startTeamSession(Context context, String tid) {
        NimUIKitImpl.startChatting(context, tid, SessionTypeEnum.Team, new DefaultTeamSessionCustomization(), null, null);
    }

    /** The card that shows messages whose attachment is of the class (or a subclass). */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attachment,
                                                 Class<? extends MsgViewHolderBase> holder) {
        NimUIKitImpl.registerMsgItemViewHolder(attachment, holder);
    }

    /** The card of tip messages (MessageBuilder.createTipMessage). */
    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> holder) {
        NimUIKitImpl.registerTipMsgViewHolder(holder);
    }

    public static void setLocationProvider(LocationProvider provider) {
        NimUIKitImpl.setLocationProvider(provider);
    }

    public static LocationProvider getLocationProvider() {
        return NimUIKitImpl.getLocationProvider();
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        NimUIKitImpl.setCustomPushContentProvider(provider);
    }

    public static void setSessionListener(SessionEventListener listener) {
        NimUIKitImpl.setSessionListener(listener);
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static synchronized TeamChangedObservable getTeamChangedObservable() {
        if (teamChangedObservable == null) {
            teamChangedObservable = new TeamChangedObservable();
        }
        return teamChangedObservable;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return contactChangedObservable;
    }

    /** Profiles of IM users, from the SDK. */
    public static synchronized UserInfoProvider getUserInfoProvider() {
        if (userInfoProvider == null) {
            userInfoProvider = new NimUserInfoProvider(NimUIKitImpl.getContext());
        }
        return userInfoProvider;
    }
}
