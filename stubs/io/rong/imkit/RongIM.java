// Stand-in for RongCloud IMKit's RongIM (RongCloud's IM service isn't used: the app chats through NetEase IM).
// It keeps in process what the app hands it: user and group infos, the conversations it starts (listed, latest
// first, by getConversationList) and the extras set on messages.
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private final Map<String, Group> groups = new HashMap<>();
    private final LinkedList<Conversation> conversations = new LinkedList<>();
    private final Map<Integer, String> messageExtras = new HashMap<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        groups.put(group.getId(), group);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        conversations.removeIf(c -> c.getConversationType() == type && c.getTargetId().equals(targetId));
        conversations.addFirst(new Conversation(type, targetId, title));
    }

    public List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversations) {
            if (wanted.contains(conversation.getConversationType())) {
                list.add(conversation);
            }
        }
        return list;
    }

    public void setMessageExtra(int messageId, String value, RongIMClient.ResultCallback<Boolean> callback) {
        messageExtras.put(messageId, value);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }
}
