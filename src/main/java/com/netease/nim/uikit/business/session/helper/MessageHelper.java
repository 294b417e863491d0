/*
 * Helper for message sessions: it writes a local tip when a message is revoked, reads and writes
 * string values in a message's local extension map, and pages history through the NIM SDK. Paging
 * asks the local store first and only calls the cloud history when the local query returns
 * nothing. Each fetched page goes through filter, which drops certain team notifications from
 * patient-team sessions, deletes them from local history and removes them from the list. If a page
 * filters down to nothing, paging recurses from the updated anchor until it finds a page with
 * messages left or the cloud runs dry.
 */
package com.netease.nim.uikit.business.session.helper;

import android.text.TextUtils;

import com.alleno.txutils.log.Logger;
import com.alleno.txutils.util.GsonUtils;
import com.netease.nim.uikit.api.wrapper.MessageRevokeTip;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageHelper {
    /**
     * Lazy holder singleton: the JVM creates the instance when InstanceHolder is first
     * initialised, which happens on the first call here.
     */
    public static MessageHelper getInstance() {
        return InstanceHolder.instance;
    }

    static class InstanceHolder {

        static final MessageHelper instance = new MessageHelper();
    }


    /**
     * 消息撤回通知
     */
    public void onRevokeMessage(final IMMessage message, String account) {
        // A null message yields no tip.
        if (message == null) {
            return;
        }
        // The tip goes into the same session as the revoked message, and its text comes from
        // MessageRevokeTip for the given account.
        IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
        tip.setContent(MessageRevokeTip.getRevokeTipContent(message, account));
        tip.setStatus(MsgStatusEnum.success);

        CustomMessageConfig config = new CustomMessageConfig();
        // The tip does not raise the session's unread count.
        config.enableUnreadCount = false;
        tip.setConfig(config);
        // The revoked message's timestamp is passed, so the tip is stored at that point in the
        // history rather than at the current time.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(tip, true, message.getTime());
    }

    //// ========= message extension data get and set ================================
    /**
     * 设置本地扩展字段
     *
     * @param message
     * @param key
     * @param value
     */
    public static void setLocalExtension(IMMessage message, String key, String value) {
        // An empty key or a null value leaves the message unchanged and skips the database update.
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }

        Map<String, Object> map = message.getLocalExtension();
        // The existing map is reused when present, so other keys are kept and a repeated key is
        // overwritten.
        if (map == null) {
            map = new HashMap<>();
        }

        map.put(key, value);
        message.setLocalExtension(map);
        // Setting the map on the object alone does not persist it, so the message is also written
        // back through the SDK.
        NIMClient.getService(MsgService.class).updateIMMessage(message);
    }

    /**
     * 获取消息本地扩展字段
     *
     * @param message
     * @param key
     * @return
     */
    public static String getLocalExtension(IMMessage message, String key) {

        if (!TextUtils.isEmpty(key)) {
            Map<String, Object> ext = message.getLocalExtension();
            // Returns null for an empty key, a missing map or a missing key; a present value is
            // cast to String, which matches what setLocalExtension stores.
            if (ext != null && ext.get(key) != null) {
                String value = (String) ext.get(key);
                return value;
            }
        }
        return null;
    }

    /**
     * 拉取消息
     *
     * @param anchor
     * @param direction
     * @param onPullMessage
     */
    public static void pullMessages(IMMessage anchor, QueryDirectionEnum direction, OnPullMessage onPullMessage) {
        // Uses the page size from the UI kit options.
        pullMessages(NimUIKitImpl.getOptions().messageCountLoadOnce, anchor, direction, onPullMessage);
    }

    /**
     * 拉取消息
     *
     * @param anchor
     * @param direction
     * @param onPullMessage
     */
    public static void pullMessages(int limit, IMMessage anchor, QueryDirectionEnum direction, OnPullMessage onPullMessage) {
        MsgService msgService = NIMClient.getService(MsgService.class);
        // The anchor is held in a one-element array so the anonymous callbacks below can reassign
        // it.
        final IMMessage[] mAnchor = {anchor};
        msgService.queryMessageListEx(anchor, direction, limit, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        if (messages != null && messages.size() > 0) {
                            // For a local page, QUERY_OLD takes the first element as the next
                            // anchor and QUERY_NEW takes the last.
                            if (direction == QueryDirectionEnum.QUERY_OLD) {
                                mAnchor[0] = messages.get(0);
                            } else if (direction == QueryDirectionEnum.QUERY_NEW) {
                                mAnchor[0] = messages.get(messages.size() - 1);
                            }
                            Logger.log("pullMessages:本地拉取" + messages.size());
                            List<IMMessage> filterMessages = filter(messages);
                            Logger.log("pullMessages:本地拉取-过滤后" + filterMessages.size());
                            // A non-empty filtered page is delivered with isFinished false. An
                            // all-filtered page recurses through the default-size overload, so the
                            // original limit is not carried into later calls.
                            if (filterMessages.size() > 0) {
                                onPullMessage.result(mAnchor[0], code, filterMessages, exception, false);
                            } else {
                                //递归拉取
                                pullMessages(mAnchor[0], direction, onPullMessage);
                            }
                        } else {
                            Logger.log("pullMessages:本地没数据了");
                            // The cloud request uses the original anchor passed to this call, not
                            // the updated one.
                            msgService.pullMessageHistory(anchor, limit, true)
                                    .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                                        @Override
                                        public void onResult(int code1, List<IMMessage> messages1, Throwable exception1) {
                                            if (messages1 != null && messages1.size() > 0) {
                                                if (direction == QueryDirectionEnum.QUERY_OLD) {
                                                    // Cloud pages use the opposite ends from the local
                                                    // branch: QUERY_OLD anchors on the last element and
                                                    // QUERY_NEW on the first.
                                                    mAnchor[0] = messages1.get(messages1.size() - 1);
                                                } else if (direction == QueryDirectionEnum.QUERY_NEW) {
                                                    mAnchor[0] = messages1.get(0);
                                                }
                                                Logger.log("pullMessages:云端拉取" + messages1.size());
                                                List<IMMessage> filterMessages = filter(messages1);
                                                Logger.log("pullMessages:云端拉取-过滤后" + filterMessages.size());
                                                if (filterMessages.size() > 0) {
                                                    // Cloud results are reversed before delivery.
                                                    // isFinished is true when the cloud returned fewer
                                                    // than limit messages, e.g. 12 messages for a limit
                                                    // of 20.
                                                    Collections.reverse(filterMessages);
                                                    onPullMessage.result(mAnchor[0], code1, filterMessages, exception1, messages1.size() < limit);
                                                } else {
                                                    pullMessages(mAnchor[0], direction, onPullMessage);
                                                }
                                            } else {
                                                Logger.log("pullMessages:云端没数据了");
                                                // An empty or null cloud result ends paging. The
                                                // callback gets that list as is, which may be null.
                                                onPullMessage.result(mAnchor[0], code1, messages1, exception1, true);
                                            }
                                        }
                                    });

                        }
                    }
                });
    }

    public interface OnPullMessage {
        /**
         * Receives the anchor for the next request, the SDK result code and exception, the
         * filtered page, and whether history is exhausted.
         */
        void result(IMMessage anchor, int code, List<IMMessage> messages, Throwable exception, boolean isFinished);
    }


    /**
     * 消息过滤
     * 过滤掉不需要的消息
     *
     * @param l
     * @return
     */
    public static List<IMMessage> filter(List<IMMessage> l) {
        // A null list is returned unchanged as null.
        if (l != null) {
            // Walks backwards so removing an element does not shift the indices still to be
            // visited. The list is changed in place and the same instance is returned.
            for (int i = l.size() - 1; i >= 0; i--) {
                IMMessage temp = l.get(i);
                if (temp != null) {
                    if (isNeedFiltered(temp)) {
                        Logger.log("消息过滤： " + GsonUtils.toJson(temp));
                        //从本地能删除就删除
                        NIMClient.getService(MsgService.class).deleteChattingHistory(temp);
                        l.remove(temp);
                    }
                }
            }

        }
        return l;
    }

    /**
     * @param message
     * @return 返回true 会被过滤
     */
    public static boolean isNeedFiltered(IMMessage message) {
        if (message != null) {
            if (MessageDataEx.isPatientTeam(message.getSessionId()) && message.getAttachment() instanceof NotificationAttachment) {
                NotificationAttachment attachment = (NotificationAttachment) message.getAttachment();
                String teamTips = TeamNotificationHelper.getTeamNotificationText(message, message.getSessionId());
                //禁言相关
                if (teamTips.contains("禁言") && attachment.getType() == NotificationType.MuteTeamMember) {
                    return true;
                }

                //邀请、离开群相关
                if ((attachment.getType() == NotificationType.InviteMember
                        && (teamTips.contains("邀请")))
                        || teamTips.contains("离开了群")) {
                    // Invite notifications are dropped when their text contains the invite phrase.
                    // Text containing the leave-team phrase is dropped whatever the notification
                    // type.
                    return true;
                }

                //会话状态 更新
                if (teamTips.startsWith("会话状态更新")) {
                    // The remaining three checks drop notifications whose text starts with fixed
                    // phrases about session status, name changes or team extension fields.
                    return true;
                }

                //名称被更新为
                if (teamTips.startsWith("名称被更新为")) {
                    return true;
                }

                //群扩展字段
                if (teamTips.startsWith("群扩展字段")) {
                    return true;
                }
            }
        }
        // Null messages, other sessions and unmatched notifications are kept.
        return false;
    }
}
