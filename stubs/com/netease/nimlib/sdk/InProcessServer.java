// Stand-in for the NetEase IM SDK (no build of it is served to this project): the IM server's part,
// kept in this process, and the services NIMClient.getService hands out. It holds the logged-in
// account, users, teams with their members and every message of every session.
// The public static methods are the server's other side, for the hospital's backend stand-in: they
// register users and teams and deliver messages and notifications from other accounts.
// Threading: like the SDK, callbacks and observer events are posted to the main Looper; under
// Robolectric (main looper paused) they run when the test idles the main looper.
package com.netease.nimlib.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InProcessServer implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve,
        TeamService, UserService, MixPushService {
    static final InProcessServer INSTANCE = new InProcessServer();

    private static final int OK = 200, BAD_LOGIN = 302, FORBIDDEN = 403, NOT_FOUND = 404;

    // set by NIMClient
    static volatile Context context;
    static volatile SDKOptions options;
    static volatile StatusBarNotificationConfig notificationConfig;
    static volatile boolean notificationOn;
    static volatile StatusCode status = StatusCode.UNLOGIN;

    private static String account;
    private static String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
    private static MsgAttachmentParser attachmentParser;
    private static IMMessageFilter messageFilter;
    private static final Map<String, NimUserInfo> users = new HashMap<>();
    private static final Map<String, Team> teams = new HashMap<>();
    private static final Map<String, List<TeamMember>> teamMembers = new HashMap<>();
    private static final Map<String, List<IMMessage>> sessions = new HashMap<>();
    private static final List<CustomNotification> sentNotifications = new ArrayList<>();
    private static final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();

    private InProcessServer() {
    }

    // ---------------- the server's other side ----------------

    /** The logged-in account, or null. */
    public static String currentAccount() {
        synchronized (INSTANCE) {
            return account;
        }
    }

    public static void putUser(NimUserInfo user) {
        synchronized (INSTANCE) {
            users.put(user.getAccount(), user);
        }
    }

    /** Adds or replaces a team; replacing one that the logged-in account is in notifies it (UpdateTeam). */
    public static void putTeam(String id, String name, TeamTypeEnum type, String extServer,
                               List<TeamMember> members) {
        synchronized (INSTANCE) {
            List<TeamMember> copy = new ArrayList<>(members);
            Team team = new Team(id, name, type, extServer, copy);
            teamMembers.put(id, copy);
            if (teams.put(id, team) != null && team.isMyTeam()) {
                receive(new IMMessage(id, SessionTypeEnum.Team, MsgTypeEnum.notification, null,
                        new NotificationAttachment(NotificationType.UpdateTeam)), owner(copy));
            }
        }
    }

    /**
     * Delivers a message from another account to this client (from this account, sent elsewhere, it is
     * this client's own, as the IM server syncs it): a custom attachment arrives as its JSON
     * and is rebuilt by the registered parser (none registered: no attachment); a notification message
     * may be dropped by the registered filter. The message is stored and handed to the receive
     * observers, and noticed in the status bar when notices are on.
     */
    public static void receive(IMMessage message, String fromAccount) {
        synchronized (INSTANCE) {
            if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null) {
                String json = message.getAttachment().toJson(true);
                message.setAttachment(attachmentParser == null ? null : attachmentParser.parse(json));
            }
            message.setFromAccount(fromAccount);
            message.setFromNick(nick(fromAccount));
            message.setDirect(fromAccount != null && fromAccount.equals(account) ? MsgDirectionEnum.Out : MsgDirectionEnum.In);
            message.setStatus(MsgStatusEnum.success);
            message.setTime(System.currentTimeMillis());
            if (message.getMsgType() == MsgTypeEnum.notification && messageFilter != null
                    && messageFilter.shouldIgnore(message)) {
                return;
            }
            store(message);
            List<IMMessage> list = new ArrayList<>(Collections.singletonList(message));
            emit(receiveObservers, list);
            post(() -> showNotification(message));
        }
    }

    /**
     * The logged-in account logs in on another client: as the IM server does, this client is
     * kicked out (KICK_BY_OTHER_CLIENT) and its online-status observers are told.
     */
    public static void loginOnOtherClient() {
        synchronized (INSTANCE) {
            if (account != null) {
                account = null;
                setStatus(StatusCode.KICK_BY_OTHER_CLIENT);
            }
        }
    }

    /** Delivers a custom notification from another account to the observers. */
    public static void receiveCustomNotification(CustomNotification notification) {
        emit(notificationObservers, notification);
    }

    /** The custom notifications this client has sent, oldest first. */
    public static List<CustomNotification> sentNotifications() {
        synchronized (INSTANCE) {
            return new ArrayList<>(sentNotifications);
        }
    }

    // ---------------- AuthService, AuthServiceObserver, MixPushService ----------------

    @Override
    public synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return new Result<>(BAD_LOGIN, null);
        }
        account = info.getAccount();
        setStatus(StatusCode.LOGINED);
        return new Result<>(OK, info);
    }

    @Override
    public synchronized void logout() {
        account = null;
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    @Override
    public synchronized InvocationFuture<Void> enable(boolean enable) {
        return new Result<>(status == StatusCode.LOGINED ? OK : FORBIDDEN, null);
    }

    // ---------------- MsgService, MsgServiceObserve ----------------

    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        int code = status != StatusCode.LOGINED ? FORBIDDEN : OK;
        if (code == OK && message.getSessionType() == SessionTypeEnum.Team) {
            Team team = teams.get(message.getSessionId());
            code = team == null ? NOT_FOUND : team.isMyTeam() ? OK : FORBIDDEN;
        }
        message.setFromAccount(account);
        message.setFromNick(nick(account));
        message.setDirect(MsgDirectionEnum.Out);
        message.setTime(System.currentTimeMillis());
        message.setStatus(code == OK ? MsgStatusEnum.success : MsgStatusEnum.fail);
        store(message);
        emit(msgStatusObservers, message);
        return new Result<>(code, null);
    }

    @Override
    public synchronized InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        store(message);
        if (notify) {
            emit(receiveObservers, new ArrayList<>(Collections.singletonList(message)));
        }
        return new Result<>(OK, null);
    }

    @Override
    public synchronized InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        message.setTime(time);
        return saveMessageToLocal(message, notify);
    }

    @Override
    public synchronized void updateIMMessage(IMMessage message) {
        List<IMMessage> list = session(message);
        int at = indexOf(list, message);
        if (at >= 0) {
            list.set(at, message);
        }
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        updateIMMessage(message);
    }

    @Override
    public synchronized void deleteChattingHistory(IMMessage message) {
        List<IMMessage> list = session(message);
        int at = indexOf(list, message);
        if (at >= 0) {
            list.remove(at);
        }
    }

    /** The stand-in keeps no recent-sessions list (nothing queries one), so there is nothing to delete. */
    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor,
            QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> list = session(anchor);
        int at = indexOf(list, anchor);
        List<IMMessage> page;
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            int end = at >= 0 ? at : anchor.getTime() == 0 ? list.size() : countUpTo(list, anchor.getTime() - 1);
            page = new ArrayList<>(list.subList(Math.max(0, end - limit), end));
        } else {
            int start = at >= 0 ? at + 1 : countUpTo(list, anchor.getTime());
            page = new ArrayList<>(list.subList(start, Math.min(list.size(), start + limit)));
        }
        if (!asc) {
            Collections.reverse(page);
        }
        return new Result<>(OK, page);
    }

    /** The server's history is this same store. */
    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        return queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, limit, false);
    }

    @Override
    public synchronized void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
    }

    @Override
    public synchronized void registerIMMessageFilter(IMMessageFilter filter) {
        messageFilter = filter;
    }

    @Override
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    /** Goes to the server (see sentNotifications); the other accounts' clients are not in this process. */
    @Override
    public synchronized InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        if (status != StatusCode.LOGINED) {
            return new Result<>(FORBIDDEN, null);
        }
        sentNotifications.add(notification);
        return new Result<>(OK, null);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(msgStatusObservers, observer, register);
    }

    /** No other client reads messages in this process, so no receipt ever comes. */
    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(notificationObservers, observer, register);
    }

    // ---------------- TeamService, UserService ----------------

    @Override
    public synchronized Team queryTeamBlock(String teamId) {
        return teams.get(teamId);
    }

    @Override
    public synchronized InvocationFuture<Team> queryTeam(String teamId) {
        Team team = teams.get(teamId);
        return new Result<>(team == null ? NOT_FOUND : OK, team);
    }

    @Override
    public synchronized InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        List<TeamMember> members = teamMembers.get(teamId);
        return new Result<>(members == null ? NOT_FOUND : OK, members == null ? null : new ArrayList<>(members));
    }

    @Override
    public synchronized NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    // ---------------- internals ----------------

    private static List<IMMessage> session(IMMessage message) {
        String key = message.getSessionType() + "/" + message.getSessionId();
        List<IMMessage> list = sessions.get(key);
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(key, list);
        }
        return list;
    }

    private static int indexOf(List<IMMessage> list, IMMessage message) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUuid().equals(message.getUuid())) {
                return i;
            }
        }
        return -1;
    }

    /** How many messages of the time-ordered list have a time up to the given one. */
    private static int countUpTo(List<IMMessage> list, long time) {
        int n = 0;
        while (n < list.size() && list.get(n).getTime() <= time) {
            n++;
        }
        return n;
    }

    /** Puts the message in its session in time order (after those of the same time); a stored one moves. */
    private static void store(IMMessage message) {
        List<IMMessage> list = session(message);
        int at = indexOf(list, message);
        if (at >= 0) {
            list.remove(at);
        }
        list.add(countUpTo(list, message.getTime()), message);
    }

    private static String nick(String account) {
        NimUserInfo user = account == null ? null : users.get(account);
        return user == null ? null : user.getName();
    }

    private static String owner(List<TeamMember> members) {
        for (TeamMember member : members) {
            if (member.getType() == TeamMemberType.Owner) {
                return member.getAccount();
            }
        }
        return null;
    }

    private static void setStatus(StatusCode code) {
        status = code;
        emit(statusObservers, code);
    }

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** An observer that unregisters before the event runs doesn't get it. */
    private static <T> void emit(List<Observer<T>> observers, T event) {
        for (Observer<T> observer : observers) {
            post(() -> {
                if (observers.contains(observer)) {
                    observer.onEvent(event);
                }
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The status bar notice of a received message, with the app's text, unless its session is on screen. */
    private static void showNotification(IMMessage message) {
        StatusBarNotificationConfig config;
        String chatting;
        synchronized (INSTANCE) {
            config = notificationConfig;
            chatting = chattingAccount;
        }
        if (!notificationOn || context == null || config == null || config.notificationEntrance == null
                || options == null || options.messageNotifierCustomization == null
                || MSG_CHATTING_ACCOUNT_ALL.equals(chatting) || message.getSessionId().equals(chatting)) {
            return;
        }
        String text = options.messageNotifierCustomization.makeNotifyContent(message.getFromNick(), message);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        NotificationChannel channel = new NotificationChannel("im", "IM", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setShowBadge(config.showBadge);
        channel.enableLights(config.ledARGB != 0);
        channel.setLightColor(config.ledARGB);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(channel);
        Intent open = new Intent(context, config.notificationEntrance).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = new Notification.Builder(context, "im")
                .setSmallIcon(config.notificationSmallIconId)
                .setColor(config.notificationColor)
                .setContentTitle(message.getFromNick())
                .setContentText(text)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        manager.notify(config.notificationFolded ? 0 : message.getSessionId().hashCode(), notification);
    }

    /** A call's outcome, known when the call returns; the callback runs on the main Looper. */
    private static final class Result<T> implements InvocationFuture<T> {
        private final int code;
        private final T value;

        Result(int code, T value) {
            this.code = code;
            this.value = value;
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            if (callback != null) {
                post(() -> {
                    if (code == OK) {
                        callback.onSuccess(value);
                    } else {
                        callback.onFailed(code);
                    }
                });
            }
        }
    }
}
