// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the chat's message list. It shows the session's messages from the IM SDK (older pages
// load when the list is scrolled to its top, through MessageHelper.pullMessages and its filter), adds
// the ones the chat sends (onMsgSend) or receives (onIncomingMessage) and follows sent ones' status.
package com.netease.nim.uikit.business.session.module.list;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

public class MessageListPanelEx {
    private Container container;
    private final boolean recordOnly;
    private final boolean remote;
    private final RecyclerView listView;
    private final List<IMMessage> items = new ArrayList<>();
    private BaseMultiItemFetchLoadAdapter adapter;
    /** Where the next older page starts; null until the first page came. */
    private IMMessage oldestAnchor;
    private boolean loading;
    private boolean noMoreOld;

    private final Observer<IMMessage> statusObserver = message -> {
        int at = indexOf(message);
        if (at >= 0) {
            items.set(at, message);
            adapter.notifyItemChanged(at);
        }
    };

    /**
     * @param anchor     the message to open the list at (the list ends with it), or null for the newest
     * @param recordOnly and remote: a list to look through only, not the chat's own (isSessionMode false)
     */
    public MessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        this.container = container;
        this.recordOnly = recordOnly;
        this.remote = remote;
        listView = rootView.findViewById(R.id.nim_uikit_message_list);
        listView.setLayoutManager(new LinearLayoutManager(container.activity));
        adapter = new BaseMultiItemFetchLoadAdapter(container, items);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    MessageListPanelEx.this.container.proxy.shouldCollapseInputPanel();
                }
                if (!recyclerView.canScrollVertically(-1)) {
                    loadOlder();
                }
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        load(anchor);
    }

    /** The same list for another session (or the same one again), from its newest message or the anchor. */
    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        adapter.setContainer(container);
        items.clear();
        adapter.notifyDataSetChanged();
        load(anchor);
    }

    private void load(IMMessage anchor) {
        oldestAnchor = null;
        noMoreOld = false;
        if (anchor != null) {
            items.add(anchor);
        }
        pull(anchor != null ? anchor : MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0), true);
    }

    private void loadOlder() {
        if (!loading && !noMoreOld && oldestAnchor != null) {
            pull(oldestAnchor, false);
        }
    }

    private void pull(IMMessage anchor, boolean first) {
        loading = true;
        String session = container.account;
        MessageHelper.pullMessages(anchor, QueryDirectionEnum.QUERY_OLD, (next, code, messages, exception, finished) -> {
            if (!TextUtils.equals(session, container.account)) {
                return;
            }
            loading = false;
            oldestAnchor = next;
            noMoreOld = finished;
            int added = 0;
            if (messages != null) {
                for (IMMessage message : messages) {
                    if (indexOf(message) < 0) {
                        items.add(added++, message);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            if (first) {
                scrollToBottom();
            } else if (added > 0) {
                listView.scrollToPosition(added);
            }
        });
    }

    /** file:// or content:// picture, else the colour (0: none). */
    public void setChattingBackground(String uriString, int color) {
        Drawable picture = null;
        if (!TextUtils.isEmpty(uriString)) {
            try {
                picture = Drawable.createFromStream(
                        container.activity.getContentResolver().openInputStream(Uri.parse(uriString)), uriString);
            } catch (Exception e) {
                picture = null;
            }
        }
        if (picture != null) {
            listView.setBackground(picture);
        } else if (color != 0) {
            listView.setBackgroundColor(color);
        }
    }

    public void scrollToBottom() {
        if (!items.isEmpty()) {
            listView.scrollToPosition(items.size() - 1);
        }
    }

    /** Messages of other sessions are left out; one already shown is not added twice. */
    public void onIncomingMessage(List<IMMessage> messages) {
        boolean added = false;
        for (IMMessage message : messages) {
            if (isMyMessage(message) && indexOf(message) < 0) {
                int at = items.size();
                while (at > 0 && items.get(at - 1).getTime() > message.getTime()) {
                    at--;
                }
                items.add(at, message);
                added = true;
            }
        }
        if (added) {
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    /** A message the chat sends: added at the end (or updated, when shown already). */
    public void onMsgSend(IMMessage message) {
        if (!isMyMessage(message)) {
            return;
        }
        int at = indexOf(message);
        if (at >= 0) {
            items.set(at, message);
        } else {
            items.add(message);
        }
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    /** The in-process IM server has no read receipts: nothing to send. */
    public void sendReceipt() {
    }

    public void receiveReceipt() {
        refreshMessageList();
    }

    public boolean isSessionMode() {
        return !recordOnly && !remote;
    }

    /** The list opens no panel of its own, so back is not for it. */
    public boolean onBackPressed() {
        return false;
    }

    public void onPause() {
    }

    /** Shows what changed while the chat was hidden. */
    public void onResume() {
        refreshMessageList();
    }

    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
    }

    /** The list starts no screen for a result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == container.sessionType && TextUtils.equals(message.getSessionId(), container.account);
    }

    private int indexOf(IMMessage message) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUuid().equals(message.getUuid())) {
                return i;
            }
        }
        return -1;
    }
}
