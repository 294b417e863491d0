/*
 * Logs the user into the NetEase IM SDK with the account and token stored in UserSession. On
 * success it records the account, turns on status-bar notifications and third-party push, and
 * posts an event on RxBus. enableNotificationAndPush reuses a saved notification config, or falls
 * back to the default cached in DemoCache. The other helpers register a message filter, switch
 * chat notifications on or off, and map a connection StatusCode to a display label.
 */
package com.alleno.njch_public.module.session.im;

import android.app.Activity;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.message.model.ActionEvent;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.utils.ToastUtil;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

public class NimLoginHelper {

    /**
     * 登录 IM服务器
     * @param showResult 是否弹窗提示，手动登录的弹
     */
    public static void loginNim(final Activity activity, final Boolean showResult) {
        Logger.info("observeOnlineStatus-connectNIM : "+"执行手动登录", new Object[0]);
        // Posts an event on RxBus before the login request is sent; a different event is posted
        // later, and only on success.
        RxBus.getInstance().post(new ActionEvent("2h2y345k6k6j722"));
        String token = UserSession.getInstance().getNimToken(activity);
        String account = UserSession.getInstance().getNimAccount(activity);

        // DemoCache gets the account before the request completes, so it keeps this account even
        // if login fails.
        DemoCache.setAccount(account);
        // 使用已同步到云信服务器的帐号和 token 登录

        final LoginInfo info = new LoginInfo(account, token);

        // The callback runs asynchronously. showResult only controls the toasts; the events and
        // the push setup happen either way.
        NimUIKit.login(info, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                // The success result is cast to LoginInfo, so the SDK must hand back that type
                // here.
                onLoginSuccess((LoginInfo) o);
            }

            private void onLoginSuccess(LoginInfo loginInfo) {
                // The account stored is the one returned in the callback result, not the one read
                // from UserSession.
                NimUIKitImpl.setAccount(loginInfo.getAccount());

                Logger.info("NIM", "login success");

                enableNotificationAndPush();

                RxBus.getInstance().post(new ActionEvent("2h2y345k6k6j7h5"));

                // showResult must be non-null, because it is unboxed here and in both failure
                // callbacks.
                if (showResult) {
                    ToastUtils2.showShort("会话登录成功");
                }
            }

            @Override
            public void onFailed(int code) {
                if (showResult) {
                    // Codes 302 and 404 show the localized login_failed text. Any other code is
                    // shown as a number, for example 408 gives "NIM登录失败: 408".
                    if (code == 302 || code == 404) {
                        ToastUtil.show("NIM" + activity.getResources().getString(R.string.login_failed));
                    } else {
                        ToastUtil.show("NIM" + "登录失败: " + code);
                    }
                }
            }

            @Override
            public void onException(Throwable throwable) {
                if (showResult) {
                    ToastUtil.show("NIM" + activity.getResources().getString(R.string.login_exception));
                }
            }
        });
    }

    /**
     * 通知和推送初始化
     */
    public static void enableNotificationAndPush() {
        // 通知栏初始化
        NIMClient.toggleNotification(true);

        // A saved config takes precedence. When none is saved, the DemoCache default is stored so
        // the next call finds it.
        StatusBarNotificationConfig config = NotificationConfigStore.load();
        // 没有保存过的配置时使用缓存的默认配置并保存
        if (config == null) {
            config = DemoCache.getNotificationConfig();
            NotificationConfigStore.save(config);
        }
        // The null check covers DemoCache having no default either. In that case a null config
        // still reaches updateStatusBarNotificationConfig. The small icon is reset to the app logo
        // on every call.
        if (config != null) {
            config.notificationSmallIconId = R.mipmap.logo;
        }
        NIMClient.updateStatusBarNotificationConfig(config);
        // 开启第三方推送
        NIMClient.getService(MixPushService.class).enable(true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Push enable results are only logged; a push failure does not change the login
                // outcome.
                Logger.info("===NIM===PUSH:onSuccess", new Object[0]);
            }

            @Override
            public void onFailed(int i) {
                Logger.info("===NIM===PUSH:onFailed" + i, new Object[0]);
            }

            @Override
            public void onException(Throwable throwable) {
                Logger.info("===NIM===PUSH:onException" + throwable.getMessage(), new Object[0]);
            }
        });
    }


    /**
     * 注册过滤器的初始化
     */
    public static void registerMessageFilter() {
        // shouldIgnore returns false for every message, so the filter drops nothing.
        NIMClient.getService(MsgService.class).registerIMMessageFilter(new IMMessageFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                return false;
            }
        });
    }

    /**
     * 设置是否允许 IM通知栏
     *
     * @param enable true 允许，false 屏蔽
     */
    public static void setChattingNotification(boolean enable) {
        // MSG_CHATTING_ACCOUNT_NONE means no chat counts as open, so notifications show again.
        // "all" treats every chat as the one in view, which suppresses them.
        if (enable) {
            Logger.info("IM通知栏-恢复", new Object[0]);
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        } else {
            Logger.info("IM通知栏-清理并暂时屏蔽通知", new Object[0]);
            NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        }
    }


    public static String getStatusText(StatusCode status) {
        // Statuses that will not auto-login are checked first and always get the tap-to-connect
        // label. Any status not listed in the switch maps to an empty string.
        if (status.wontAutoLogin()) {
            return "点击连接";
        } else {
            switch (status) {
                case UNLOGIN:
                    return "未登录";
                case CONNECTING:
                    return "连接中";
                case LOGINING:
                    return "登录中";
                case SYNCING:
                    return "同步中";
                case LOGINED:
                    return "已登录";
                case NET_BROKEN:
                    return "无网络";
                default:
                    return "";
            }
        }
    }
}
