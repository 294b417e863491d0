// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the chat's state: the application context, options, logged-in account, registered providers, the
// card (view holder) of each attachment class, and the chat screens that sessions open in.
package com.netease.nim.uikit.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.robot.RobotInfoProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the chat's process-wide state in static fields, with maps from attachment classes to cards
 * and from session types to chat screens that the message adapter and startChatting read.
 */
public final class NimUIKitImpl {
    private static Context context;
    private static UIKitOptions options = new UIKitOptions();
    private static String account;
    private static final RobotInfoProvider robotInfoProvider = new RobotInfoProvider();
    private static CustomPushContentProvider customPushContentProvider;
    private static SessionEventListener sessionListener;
    private static LocationProvider locationProvider;
    static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> holders = new HashMap<>();
    static Class<? extends MsgViewHolderBase> tipHolder;
    private static final Map<SessionTypeEnum, Class<? extends Activity>> sessionActivities = new HashMap<>();

    private NimUIKitImpl() {
    }

    /**
     * In this stub init only keeps the application context and, when given, the options; the
     * UIKit's init also sets up its providers, caches and SDK observers.
     */
    public static void init(Context context, UIKitOptions options) {
        NimUIKitImpl.context = context.getApplicationContext();
        if (options != null) {
            NimUIKitImpl.options = options;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        NimUIKitImpl.account = account;
    }

    public static RobotInfoProvider getRobotInfoProvider() {
        return robotInfoProvider;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attachment,
                                                 Class<? extends MsgViewHolderBase> holder) {
        holders.put(attachment, holder);
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> holder) {
        tipHolder = holder;
    }

    public static void setSessionActivity(SessionTypeEnum sessionType, Class<? extends Activity> activity) {
        sessionActivities.put(sessionType, activity);
    }

    /**
     * Opens the chat screen registered for the session type, with the extras "account" (session id),
     * "type", "customization", "backToClass" and "anchor" (when given); an open one is brought back.
     */
    public static void startChatting(Context context, String id, SessionTypeEnum sessionType,
                                     SessionCustomization customization, Class<? extends Activity> backToClass,
                                     IMMessage anchor) {
        // In this stub only a screen registered through setSessionActivity opens, and an
        // unregistered type just logs; the UIKit opens its own P2P or team message screen by
        // session type.
        Class<? extends Activity> screen = sessionActivities.get(sessionType);
        if (screen == null) {
            Log.w("NimUIKit", "no chat screen registered for " + sessionType + " sessions");
            return;
        }
        Intent intent = new Intent(context, screen);
        intent.putExtra("account", id);
        intent.putExtra("type", sessionType);
        intent.putExtra("customization", customization);
        intent.putExtra("backToClass", backToClass);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The card registered for the message's attachment class (or a superclass of it), else null. */
    public static Class<? extends MsgViewHolderBase> holderOf(MsgAttachment attachment) {
        for (Class<?> c = attachment.getClass(); c != null; c = c.getSuperclass()) {
            Class<? extends MsgViewHolderBase> holder = holders.get(c);
            if (holder != null) {
                return holder;
            }
        }
        return null;
    }

    public static Class<? extends MsgViewHolderBase> getTipHolder() {
        return tipHolder;
    }
}
