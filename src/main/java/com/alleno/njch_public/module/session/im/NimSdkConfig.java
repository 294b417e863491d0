/*
 * Builds the SDKOptions that the NetEase IM SDK is initialised with. These cover storage under the
 * app cache directory, thumbnail preloading, multi-device read sync, the app key and server
 * addresses from NimServerConfig, and third-party push settings. The status-bar notification
 * config is merged with any saved user copy and written back through NotificationConfigStore.
 * createStatusBarConfig also caches its default in DemoCache, which NimLoginHelper falls back on.
 * notifierCustomization decides the notification text for messages carrying custom attachments.
 */
package com.alleno.njch_public.module.session.im;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.message.model.ActionEvent;
import com.alleno.njch_public.module.personal.activity.RouterActivity;
import com.alleno.njch_public.module.session.model.AttachmentBean;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.util.FileUtils;
import com.alleno.txutils.util.GsonUtils;
import com.netease.nim.uikit.api.wrapper.MessageRevokeTip;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.session.extension.CusAVAttachment;
import com.netease.nim.uikit.business.session.extension.SystemNotifyAttachment;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.NosTokenSceneConfig;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;

public class NimSdkConfig {

    public static final String NOS_SCENE_KEY = "test_nos_scene_key";

    /**
     * Calling this has side effects beyond building the options. Through
     * initStatusBarNotificationConfig it rewrites the saved notification config, and it replaces
     * the DemoCache default.
     */
    public static SDKOptions createSdkOptions(Context context) {
        SDKOptions options = new SDKOptions();

        // 状态栏通知配置
        initStatusBarNotificationConfig(options);

        // 配置保存图片，文件，log 等数据的目录
        options.sdkStorageRootPath = NimSdkConfig.getStoragePath(context) + "/nim";

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小。表示向服务器请求缩略图文件的大小
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        // 用户信息提供者
        options.userInfoProvider = new NimUserInfoProvider(DemoCache.getContext());

        // 定制通知栏提醒文案
        options.messageNotifierCustomization = notifierCustomization;

        // 在线多端同步未读数
        options.sessionReadAck = true;

        // Lets the SDK initialise asynchronously instead of blocking the caller.
        options.asyncInitSDK = true;

        // 开启动图缩略图
        options.animatedImageThumbnailEnabled = true;

        options.reducedIM = false;

        // 是否校验 Manifest 配置
        options.checkManifestConfig = false;

        // 开启群消息回执
        options.enableTeamMsgAck = true;

        // 服务器地址等其他设置
        applyAppKeyAndServer(options);

        options.mixPushConfig = NimSdkConfig.createMixPushConfig();// 配置第三方推送

        options.loginCustomTag = "登录自定义字段"; // 登录自定义字段

        // 撤回消息是否需要更新会话的未读数
        options.shouldConsiderRevokedMessageUnreadCount = true;

        options.disableAwake = true;

        return options;
    }


    // NOS 上传场景配置
    private static NosTokenSceneConfig createNosTokenConfig() {

        // Sets expiry values for the default IM and profile upload scenes, and adds a custom scene
        // keyed by NOS_SCENE_KEY.
        NosTokenSceneConfig config = new NosTokenSceneConfig();

        config.updateDefaultIMSceneExpireTime(1);
        config.updateDefaultProfileSceneExpireTime(2);
        config.appendCustomScene(NOS_SCENE_KEY, 4);

        return config;
    }

    /**
     * Prefers the canonical path of the external cache directory. If that directory is absent, or
     * resolving it throws IOException, the path falls back to FileUtils.getCacheDir() + "/" + the
     * package name.
     */
    static String getStoragePath(Context context) {
        String cachePath = null;
        try {
            // 优先存储在SD卡
            if (context.getExternalCacheDir() != null) {
                cachePath = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = FileUtils.getCacheDir() + "/" + DemoCache.getContext().getPackageName();
        }
        return cachePath;
    }


    /**
     * 配置 appKey 和服务器地址
     */
    private static void applyAppKeyAndServer(SDKOptions options) {
        // An empty app key or null addresses leave the SDK's own values in place instead of
        // overwriting them.
        String appKey = NimServerConfig.getAppKey();
        if (!TextUtils.isEmpty(appKey)) {
            options.appKey = appKey;
        }

        ServerAddresses addresses = NimServerConfig.getServerAddresses();
        if (addresses != null) {
            options.serverConfig = addresses;
        }
    }

    /**
     * A saved user config keeps its own settings, but entrance, folding and colour are always
     * reset from the fresh default. A change to those three in code therefore replaces whatever
     * was saved before.
     */
    private static void initStatusBarNotificationConfig(SDKOptions options) {
        StatusBarNotificationConfig config = NimSdkConfig.createStatusBarConfig();
        StatusBarNotificationConfig userConfig = NotificationConfigStore.load();
        if (userConfig != null) {
            // 用默认配置刷新已保存配置的入口、折叠和颜色
            userConfig.notificationEntrance = config.notificationEntrance;
            userConfig.notificationFolded = config.notificationFolded;
            userConfig.notificationColor = config.notificationColor;

            config = userConfig;
        }

        // The icon is assigned after the merge, so a saved config can never keep an old icon id.
        config.notificationSmallIconId = R.mipmap.logo;

        // 保存用户设置
        NotificationConfigStore.save(config);

        // The merged config is saved before it is handed to the SDK, so NimLoginHelper later loads
        // the same values.
        options.statusBarNotificationConfig = config;
    }

    /**
     * Each call also stores the result in DemoCache. That cached copy is what
     * NimLoginHelper.enableNotificationAndPush uses when nothing is saved.
     */
    private static StatusBarNotificationConfig createStatusBarConfig() {

        StatusBarNotificationConfig config = new StatusBarNotificationConfig();

        config.notificationEntrance = RouterActivity.class; // 设置点击通知后跳转的界面
        config.notificationSmallIconId = R.mipmap.logo;
        config.notificationColor = DemoCache.getContext().getResources().getColor(R.color.colorPrimary);
        config.notificationFolded = true;

        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        // The LED stays on for 1000 ms and off for 1500 ms per blink.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;

        //是否显示角标
        config.showBadge = true;


        // 缓存配置
        DemoCache.setNotificationConfig(config);
        return config;
    }

    /**
     * ------------------------- 第三方推送配置 --------------------------
     */

    private static MixPushConfig createMixPushConfig() {
        MixPushConfig config = new MixPushConfig();

        // 小米推送
        config.xmAppId = "YOUR_XIAOMI_APP_ID";
        config.xmAppKey = "YOUR_XIAOMI_APP_KEY";
        config.xmCertificateName = "YOUR_XIAOMI_CERTIFICATE_NAME";

        // 华为推送
        config.hwCertificateName = "YOUR_HUAWEI_CERTIFICATE_NAME";
        return config;
    }


    /**
     * The notification text depends on the attachment type. A system notify attachment gives the
     * sender nick plus its intro, and a CusAVAttachment always gives an empty string. Other
     * attachments are read through JSON, where types 33 and 50 get fixed phrases. A message with
     * no attachment gives an empty string, and any exception gives null.
     */
    private static MessageNotifierCustomization notifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {

            try {


                MsgAttachment attachment;
                if ((attachment = message.getAttachment()) instanceof SystemNotifyAttachment) {
                    SystemNotifyAttachment attachment1 = (SystemNotifyAttachment) attachment;
                    String notifyContent = "";
                    if (attachment1 != null) {
                        String intro = attachment1.getIntro();
                        if (!TextUtils.isEmpty(intro)) {
                            notifyContent = intro;
                        }
                    }

                    return message.getFromNick() + " : " + notifyContent;
                } else if (attachment instanceof CusAVAttachment) {
                    CusAVAttachment attachment1 = (CusAVAttachment) attachment;
                    // Extra is used first; content is used only when extra is empty. If both are
                    // null, contains throws and the catch below returns null.
                    String content = attachment1.getExtra();
                    if (TextUtils.isEmpty(content)) {
                        content = attachment1.getContent();
                    }

                    if (content.contains("Canceled")) {

                        // A cancelled call posts CV_cancel on RxBus as a side effect of building
                        // the notification text. Both branches still return an empty string.
                        RxBus.getInstance().post(new ActionEvent("CV_cancel"));
                        Logger.info("取消视频", new Object[0]);
                        return "";
                    } else {

                        return "";
                    }

                } else {
                    if (attachment != null) {
                        // The attachment is round-tripped through JSON so its type field can be
                        // read without knowing its concrete class. For example, JSON with type 50
                        // yields the sender nick + "发起视频通话".
                        String attContent = GsonUtils.toJson(attachment);


                        AttachmentBean attachmentBean = GsonUtils.fromJson(attContent, AttachmentBean.class);
                        int cusAttType = attachmentBean.getType();
                        // Types other than 33 and 50 fall out of the switch and reach the
                        // empty-string return.
                        switch (cusAttType) {

                            case 33:
                                return message.getFromNick() + "分享了名片";
                            case 50:
                                return message.getFromNick() + "发起视频通话";
                        }


                    }
                    return "";
                }

            } catch (Exception e) {
                // A failure while parsing or reading the type also ends here, so the method
                // returns null instead of throwing.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public String makeRevokeMsgTip(String revokeAccount, IMMessage item) {
            // Revoke tips are delegated to MessageRevokeTip using the message and the revoking
            // account.
            return MessageRevokeTip.getRevokeTipContent(item, revokeAccount);
        }

        @Override
        public String makeTicker(String ticker, IMMessage item) {
            return null;
        }

    };
}
