/*
 * Starts the app process in a fixed order: the TxApp base set-up, the page router, the HTTP layer
 * with its login page, then the IM client with its message types and chat screens. The IM is
 * configured on every start. Its SDK and the mini-program SDK are started here only when the "sp1"
 * flag is stored as true; otherwise initSensitiveDataConfig and initSDK wait for a later call.
 */
package com.alleno.njch_public;

import android.text.TextUtils;

import com.alleno.njch_public.module.login.LoginActivity;
import com.alleno.njch_public.module.hybrid.uniapp.TinyAppManager;
import com.alleno.txutils.HttpManager;
import com.alleno.txutils.UserSession;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alleno.txutils.app.TxApp;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.njch_public.module.session.P2PMessageActivity;
import com.alleno.njch_public.module.session.TeamMessageActivity;
import com.alleno.njch_public.module.session.card.AiFlowViewHolder;
import com.alleno.njch_public.module.session.card.AvChatMsgViewHolder;
import com.alleno.njch_public.module.session.card.ChatRecordViewHolder;
import com.alleno.njch_public.module.session.card.CusAvChatViewHolder;
import com.alleno.njch_public.module.session.card.DoctorCardViewHolder;
import com.alleno.njch_public.module.session.card.GuessViewHolder;
import com.alleno.njch_public.module.session.card.NotificationHolder;
import com.alleno.njch_public.module.session.card.NotificationViewHolder;
import com.alleno.njch_public.module.session.card.PatientCardViewHolder;
import com.alleno.njch_public.module.session.card.PrescriptionViewHolder;
import com.alleno.njch_public.module.session.card.QuestionnaireViewHolder;
import com.alleno.njch_public.module.session.card.RegisteredCardHolder;
import com.alleno.njch_public.module.session.card.RobotCustomerHolder;
import com.alleno.njch_public.module.session.card.ShareCardHolder;
import com.alleno.njch_public.module.session.card.ShhCardViewHolder;
import com.alleno.njch_public.module.session.card.SystemNotifyHolder;
import com.alleno.njch_public.module.session.card.TipsCardHolder;
import com.alleno.njch_public.module.session.im.NimLoginHelper;
import com.alleno.njch_public.module.session.im.NimSdkConfig;
import com.alleno.njch_public.module.session.location.NimLocationProvider;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.extension.BusinessCardAttachment;
import com.netease.nim.uikit.business.session.extension.ChatRecordAttachment;
import com.netease.nim.uikit.business.session.extension.CusAVAttachment;
import com.netease.nim.uikit.business.session.extension.CustomAttachParser;
import com.netease.nim.uikit.business.session.extension.CustomTipAttachment;
import com.netease.nim.uikit.business.session.extension.CustomTipsAttachment;
import com.netease.nim.uikit.business.session.extension.FlowAiAttachment;
import com.netease.nim.uikit.business.session.extension.GuessAttachment;
import com.netease.nim.uikit.business.session.extension.PatientAttachment;
import com.netease.nim.uikit.business.session.extension.PrescriptionAttachment;
import com.netease.nim.uikit.business.session.extension.QuestionNaireAttachment;
import com.netease.nim.uikit.business.session.extension.RedPacketAttachment;
import com.netease.nim.uikit.business.session.extension.RegisterAttachment;
import com.netease.nim.uikit.business.session.extension.RobotCustomerAttachment;
import com.netease.nim.uikit.business.session.extension.ShareAttachment;
import com.netease.nim.uikit.business.session.extension.SystemNotifyAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * The app's Application: the network layer (TxApp), then the set-up that may only run after the
 * user agreed to the statement ("sp1"), at start or when the statement page is agreed to.
 */
public class CustomApplication extends TxApp {
    /** Set when the IM account was kicked out; the home page then opens login on resume. */
    public static boolean isShowKODialog = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // 页面路由 (Router 在此之后才可跳转)
        ARouter.init(this);
        // an expired login opens the login page
        HttpManager.getInstance().init(this, new HttpManager.Config(HttpManager.getInstance().getConfig().getToolbarColor(), LoginActivity.class));
        // The IM is configured on every start, before the agreement check, so its options and
        // registrations are already in place whenever initSDK runs, here or from the statement
        // page.
        initIm();
        // "sp1" defaults to false, so a fresh install skips both steps below until the flag is
        // saved as true; the cast relies on MmkvUtils returning the stored Boolean.
        if ((Boolean) MmkvUtils.get(this, "sp1", false)) {
            initSensitiveDataConfig();
            // as on the statement page; the saved IM login (loginInfo) is logged in here
            NIMClient.initSDK();
        }
    }

    /** The IM: UIKit, SDK options, custom message parser and filter, chat screens, map screens and message cards. */
    private void initIm() {
        NimUIKit.init(this);
        // loginInfo() gives null when no account or token is saved, and the client is then
        // configured without a stored login; otherwise the saved pair is handed over here.
        NIMClient.config(this, loginInfo(), NimSdkConfig.createSdkOptions(this));
        // The parser turns the custom payloads of received messages into the attachment classes
        // that the holder registrations below map to cards.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NimLoginHelper.registerMessageFilter();
        // Opening a team or one-to-one conversation from the UIKit lands on these two activities.
        NimUIKit.setSessionActivity(SessionTypeEnum.Team, TeamMessageActivity.class);
        NimUIKit.setSessionActivity(SessionTypeEnum.P2P, P2PMessageActivity.class);
        // Location messages and map screens get their data from NimLocationProvider.
        NimUIKit.setLocationProvider(new NimLocationProvider());
        // Each pair maps a message attachment class to the holder that draws its card. The names
        // do not always match: for example, BusinessCardAttachment is drawn by
        // DoctorCardViewHolder and RedPacketAttachment by ShhCardViewHolder.
        NimUIKit.registerMsgItemViewHolder(FlowAiAttachment.class, AiFlowViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(AVChatAttachment.class, AvChatMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(ChatRecordAttachment.class, ChatRecordViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(CusAVAttachment.class, CusAvChatViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(BusinessCardAttachment.class, DoctorCardViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(GuessAttachment.class, GuessViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(CustomTipAttachment.class, NotificationViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(PatientAttachment.class, PatientCardViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(PrescriptionAttachment.class, PrescriptionViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(QuestionNaireAttachment.class, QuestionnaireViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(RegisterAttachment.class, RegisteredCardHolder.class);
        NimUIKit.registerMsgItemViewHolder(RobotCustomerAttachment.class, RobotCustomerHolder.class);
        NimUIKit.registerMsgItemViewHolder(ShareAttachment.class, ShareCardHolder.class);
        NimUIKit.registerMsgItemViewHolder(RedPacketAttachment.class, ShhCardViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(SystemNotifyAttachment.class, SystemNotifyHolder.class);
        NimUIKit.registerMsgItemViewHolder(CustomTipsAttachment.class, TipsCardHolder.class);
        // NotificationHolder draws tip messages; it is a different class from
        // NotificationViewHolder, which is used above for CustomTipAttachment.
        NimUIKit.registerTipMsgViewHolder(NotificationHolder.class);
    }

    /** The IM account and token that the last login saved, or null when there are none. */
    private LoginInfo loginInfo() {
        // Both values come from UserSession, where the last login stored them.
        String account = UserSession.getInstance().getNimAccount(this);
        String token = UserSession.getInstance().getNimToken(this);
        // Either value empty or null yields null, for example a saved account with an empty token;
        // TextUtils.isEmpty counts null as empty.
        return TextUtils.isEmpty(account) || TextUtils.isEmpty(token) ? null : new LoginInfo(account, token);
    }

    /** Set-up of the SDKs that collect device data, once the statement is agreed to. */
    public void initSensitiveDataConfig() {
        // uni-app mini-programs: the SDK and the app's module for their pages
        TinyAppManager.initSdk(this);
        // The engine module is registered after initSdk, once the SDK is set up.
        TinyAppManager.registerEngineModule(this);
    }
}
