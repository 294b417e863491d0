package com.netease.nim.uikit.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.CollectionUtils;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.alleno.txutils.network.model.IMUserExtraBean;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.netease.nim.uikit.business.IMGroupExtraManager;
import com.netease.nim.uikit.business.model.HomeSectionsBean;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nim.uikit.business.session.module.ChatRecordCardCustomCus;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide static state: the tab list, per-tab unread counts and helpers that read team and
 * user extension JSON.
 */
public class MessageDataEx {

    //当前Tab 所在位置； 原则上所有地方都可以用.
    public static SectionBean currentTabPos;
    public static final String TabInfoExKey = "tab_type";

    public static final String YHGZZ = "public";

    public static final String VISIT = "visit";

    public static final String TRIAGE = "triage";

    public static final String CONSULT = "consult";

    public static final String session_id_robot = "1221_robot";

    public static final String BIZ_TYPE_internet = "internet";
    public static final String BIZ_TYPE_chronic = "chronic";

    public static final String TEAM_TYPE_CUSTOM = "CUSTOM";
    public static final String TEAM_TYPE_COMMON = "COMMON";

    /**
     * 支持的Tab 列表
     */
    static List<SectionBean> tabInfoBeanList;

    static Map<String, Integer> unReadCount;

    /**
     * Requires tabInfoBeanList and currentTabPos to be set. This replaces any existing remote
     * extension with a map holding only the tab alias.
     */
    public static IMMessage addExData(IMMessage message) {
        Map<String, Object> value = new HashMap<>();
        SectionBean sectionBean = tabInfoBeanList.get(getCurrentTabPos().getCurrentTabPos());
        value.put(TabInfoExKey, sectionBean.getAlias());
        message.setRemoteExtension(value);
        return message;
    }

    /**
     * 每个Tab，未读消息数 在这里面缓存
     *
     * @return
     */
    public static Map<String, Integer> getUnReadCount() {
        // Returns the live map, so writes by callers change the cache directly.
        if (unReadCount == null) {
            unReadCount = new HashMap<>();
        }
        return unReadCount;
    }

    /**
     * 获取未读数
     *
     * @return
     */
    public static int getUnRead(String id) {
        // An unknown id returns 0.
        if (unReadCount != null && unReadCount.containsKey(id)) {
            return unReadCount.get(id);
        }
        return 0;
    }

    public static void putUnReadCount(String id, int value) {
        if (unReadCount == null) {
            unReadCount = new HashMap<>();
        }
        unReadCount.put(id, value);
    }


    /**
     * Stores the given map itself rather than a copy. If null is passed, getUnReadCount later
     * recreates an empty map.
     */
    public static void setUnReadCount(Map<String, Integer> unReadCount) {
        MessageDataEx.unReadCount = unReadCount;
    }

    public static List<SectionBean> getTabInfoBeanList() {
        return tabInfoBeanList;
    }


    /**
     * Kept in memory and persisted as JSON under "home_tab_list", so the list can be restored
     * after a restart.
     */
    public static void setTabInfoBeanList(Context context, List<SectionBean> tabInfoBeanList) {
        MessageDataEx.tabInfoBeanList = tabInfoBeanList;
        HomeSectionsBean homeSectionsBean = new HomeSectionsBean();
        homeSectionsBean.setSectionBeans(tabInfoBeanList);
        MmkvUtils.put(context, "home_tab_list", GsonUtils.toJson(homeSectionsBean));
    }

    /**
     * A non-empty in-memory list wins. A list restored from storage is not written back to the
     * field, so getTabPosByAlias and getSectionBeanBySectionId still see the old value. Returns
     * null when nothing is stored.
     */
    public static List<SectionBean> getTabInfoBeanList(Context context) {

        if (tabInfoBeanList != null && tabInfoBeanList.size() > 0) {
            return tabInfoBeanList;
        }

        String json = (String) MmkvUtils.get(context, "home_tab_list", "");

        if (!TextUtils.isEmpty(json)) {
            HomeSectionsBean homeSectionsBean = GsonUtils.fromJson(json, HomeSectionsBean.class);
            if (homeSectionsBean != null) {
                return homeSectionsBean.getSectionBeans();
            }

        }
        return null;
    }


    public static void clearTabInfoBeanList(Context context) {
        tabInfoBeanList = null;
        // Reads treat an empty string as no stored list.
        MmkvUtils.put(context, "home_tab_list", "");
    }

    /**
     * 根据透传的某一个标记位置，取对应的位置
     *
     * @param alias
     * @return
     */
    public static int getTabPosByAlias(String alias) {
        // An unknown alias, or no list at all, falls back to tab 0.
        if (tabInfoBeanList != null) {
            for (int i = 0; i < tabInfoBeanList.size(); i++) {
                if (TextUtils.equals(alias, tabInfoBeanList.get(i).getAlias())) {
                    return i;
                }
            }
        }

        return 0;
    }

    public static SectionBean getSectionBeanBySectionId(String sectionId) {
        if (tabInfoBeanList != null) {
            for (int i = 0; i < tabInfoBeanList.size(); i++) {
                if (TextUtils.equals(sectionId, tabInfoBeanList.get(i).getId())) {
                    return tabInfoBeanList.get(i);
                }
            }
        }

        return null;
    }


    public static SectionBean getCurrentTabPos() {
        return currentTabPos;
    }

    /**
     * 设置 当前Tab
     */
    public static void setCurrentTabPos(SectionBean sectionBean) {
        MessageDataEx.currentTabPos = sectionBean;
    }

    /**
     * Any exception, such as an unknown team or unparseable extension JSON, yields null.
     */
    public static IMGroupExtraBean getIMExtra(String tid) {
        IMGroupExtraBean extraBean = null;
        try {
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(
                    tid);
            extraBean = GsonUtils.fromJson(team.getExtServer(),
                    IMGroupExtraBean.class);
            Logger.log(GsonUtils.toJson(team));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extraBean;
    }


    public static IMUserExtraBean getIMUserExtra(String accountId) {
        IMUserExtraBean extraBean = null;
        try {
            NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(accountId);
            Logger.log("getUserInfo服务器用户资料(本地):" + GsonUtils.toJson(info));
            extraBean = GsonUtils.fromJson(info.getExtension(), IMUserExtraBean.class);
            Logger.log(GsonUtils.toJson(extraBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extraBean;
    }

    /**
     * First, a recall text starting with "1221_" has its suffix stripped, and the rest is looked
     * up as an account. For example, "1221_abc撤回了一条消息" becomes the user name of "1221_abc"
     * followed by the suffix, or is left unchanged if no name is found. Second, for CUSTOM teams
     * with section id 8, the text before the first colon is dropped.
     */
    public static String handleRecall(String recentMessage, RecentContact recent) {

        String contactId = recent.getContactId();


        //撤回消息显示用户信息特殊处理
        if (!TextUtils.isEmpty(recentMessage) && recentMessage.startsWith("1221_")) {
            String account = recentMessage.replace("撤回了一条消息", "");
            if (!TextUtils.isEmpty(account)) {
                String name = UserInfoHelper.getUserName(account);
                if (!TextUtils.isEmpty(name)) {
                    recentMessage = name;
                }
                recentMessage = recentMessage + "撤回了一条消息";
            }
        }

        if (TextUtils.equals(MessageDataEx.TEAM_TYPE_CUSTOM, IMGroupExtraManager.getTeamType(contactId)) && IMGroupExtraManager.getSectionId(contactId) == 8
        ) {
            // For example, "Tom:hello" becomes "hello", while "Tom:" and text without a colon stay
            // unchanged.
            int index = recentMessage.indexOf(":");
            if (index != -1 && index != recentMessage.length() - 1) {
                recentMessage = recentMessage.substring(index + 1);
            }

        }

        return recentMessage;
    }

    /**
     * Matches "robot" anywhere in the id, so both "1221_robot" and "robot_2" count.
     */
    public static boolean isRobotCustomer(String sessionId) {
        return !TextUtils.isEmpty(sessionId)
                && sessionId.lastIndexOf(MessageDataEx.session_id_robot.split("_")[1]) != -1;
    }


    /**
     * After the first failed badge call, badges stay off for the life of the process.
     */
    private static boolean mIsSupportedBade = true;

    public static void setHWBadgeNum(Context context, int num) {
        if (mIsSupportedBade) {
            try {
                String packageName = context.getPackageName();
                // If the app has no launch intent, the resulting exception lands in the catch
                // block and disables badges.
                String launcherClassName = context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName())
                        .getComponent().getClassName();

                Bundle bundle = new Bundle();
                bundle.putString("package", packageName);
                bundle.putString("class", launcherClassName);
                bundle.putInt("badgenumber", num);

                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, bundle);
            } catch (Exception e) {
                mIsSupportedBade = false;
            }
        }
    }


    public static boolean isPatientTeam(String sessionId) {
        return TextUtils.equals(MessageDataEx.TEAM_TYPE_CUSTOM, getTeamType(sessionId));
    }

    public static String getTeamType(String sessionId) {
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(sessionId);
        // Defaults to COMMON when the extension is missing or unparseable. A parsed extension
        // without a type yields null.
        String type = MessageDataEx.TEAM_TYPE_COMMON;
        if (imGroupExtraBean != null) {
            type = imGroupExtraBean.getType();
        }
        return type;
    }

    public static IMGroupExtraBean getIMGroupExtra(String sessionId) {
        IMGroupExtraBean imGroupExtraBean = null;
        try {
            // Exceptions are swallowed without logging and give null.
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(sessionId);
            imGroupExtraBean = GsonUtils.fromJson(team.getExtServer(),
                    IMGroupExtraBean.class);
        } catch (Exception e) {

        }
        return imGroupExtraBean;
    }

    public static String getConversationId(String sessionId) {
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(sessionId);
        String conversationId = null;
        // Returns null unless the extension, its data and its conversation are all present.
        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null) {
            conversationId = String.valueOf(imGroupExtraBean.getData().getConversation().getId());
        }
        return conversationId;
    }

    public static String getGroupId(String sessionId) {
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(sessionId);
        String groupId = null;
        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null) {
            groupId = String.valueOf(imGroupExtraBean.getData().getConversation().getGroup_id());
        }
        return groupId;
    }

    /**
     * 创建聊天记录列表json
     *
     * @param tid
     */
    public static void createChatRecordListJson(String tid, OnCallBack callback) {
        List<ChatRecordCardCustomCus> mList = new ArrayList<>();
        // Loads one page of older messages and reports JSON built from the last two text messages
        // with content, or from one if only one exists. With no text messages, the callback is
        // never called.
        MessageHelper.pullMessages(MessageBuilder.createEmptyMessage(tid, SessionTypeEnum.Team, 0L), QueryDirectionEnum.QUERY_OLD, new MessageHelper.OnPullMessage() {
            @Override
            public void result(IMMessage anchor, int code, List<IMMessage> messages, Throwable exception, boolean isFinished) {

                if ((code == 200 || exception != null)) {
                    if (CollectionUtils.isNotEmpty(messages)) {
                        //文字消息
                        ArrayList<IMMessage> imMessages = new ArrayList<>();
                        for (IMMessage mImMessage : messages) {
                            if (mImMessage.getMsgType().equals(MsgTypeEnum.text) && !TextUtils.isEmpty(mImMessage.getContent())) {
                                imMessages.add(mImMessage);
                            }
                        }

                        // Pages arrive in ascending time order, so the last two entries are the
                        // most recent.
                        if (imMessages.size() >= 2) {
                            IMMessage message2 = imMessages.get(imMessages.size() - 1);
                            IMMessage message1 = imMessages.get(imMessages.size() - 2);

                            ChatRecordCardCustomCus bean = new ChatRecordCardCustomCus();
                            bean.setContent(message1.getContent());
                            bean.setName(message1.getFromNick());
                            bean.setSessionId(tid);

                            ChatRecordCardCustomCus bean2 = new ChatRecordCardCustomCus();
                            bean2.setContent(message2.getContent());
                            bean2.setName(message2.getFromNick());
                            bean2.setSessionId(tid);

                            mList.add(bean);
                            mList.add(bean2);

                            String json = GsonUtils.toJson(mList);
                            callback.onReturn(json);
                        } else if (imMessages.size() == 1) {
                            IMMessage message2 = imMessages.get(0);

                            ChatRecordCardCustomCus bean2 = new ChatRecordCardCustomCus();
                            bean2.setContent(message2.getContent());
                            bean2.setName(message2.getFromNick());
                            bean2.setSessionId(tid);

                            mList.add(bean2);

                            String json = GsonUtils.toJson(mList);
                            callback.onReturn(json);
                        }
                    }

                }
            }
        });
    }

    public interface OnCallBack {
        public void onReturn(String chatRecordListJson);
    }
}
