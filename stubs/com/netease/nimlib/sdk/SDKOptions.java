// Stand-in for the NetEase IM SDK (no build of it is served to this project): the options NIMClient.config takes. InProcessServer reads statusBarNotificationConfig and
// messageNotifierCustomization; the rest concern the real SDK's storage, network and push.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public String appKey;
    public ServerAddresses serverConfig;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public MessageNotifierCustomization messageNotifierCustomization;
    public UserInfoProvider userInfoProvider;
    public MixPushConfig mixPushConfig;
    public String sdkStorageRootPath;
    public String loginCustomTag;
    public int thumbnailSize;
    public boolean preloadAttach;
    public boolean sessionReadAck;
    public boolean asyncInitSDK;
    public boolean animatedImageThumbnailEnabled;
    public boolean reducedIM;
    public boolean checkManifestConfig;
    public boolean enableTeamMsgAck;
    public boolean shouldConsiderRevokedMessageUnreadCount;
    public boolean disableAwake;
}
