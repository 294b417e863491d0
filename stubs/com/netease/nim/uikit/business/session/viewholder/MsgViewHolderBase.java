// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the base of the chat's message cards. The list's adapter makes one per row (through the
// public constructor that takes the adapter); it inflates the item frame (time, avatars, sender's name,
// bubble) with the card's own content layout in it, and binds each message shown in that row.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    /** The whole row. */
    protected View view;
    protected Context context;
    protected IMMessage message;
    /** Long press on the content: the card's onItemLongClick, unless the chat has long presses off. */
    protected View.OnLongClickListener longClickListener;

    private TextView timeText;
    private TextView nameText;
    private TextView statusText;
    private HeadImageView avatarLeft;
    private HeadImageView avatarRight;
    private LinearLayout row;
    private FrameLayout contentContainer;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected boolean onItemLongClick() {
        return false;
    }

    /** A middle item sits centred with no avatar, name or bubble (tips, notices). */
    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    /** The bubble is drawn only when both isShowBg and isShowPopBg say so. */
    protected boolean isShowBg() {
        return true;
    }

    public boolean isShowPopBg() {
        return true;
    }

    /** The bubble of a received message; 0 for none. */
    protected int leftBackground() {
        return NimUIKitImpl.getOptions().messageLeftBackground;
    }

    /** The bubble of a sent message; 0 for none. */
    protected int rightBackground() {
        return NimUIKitImpl.getOptions().messageRightBackground;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    /** The sender's name as the chat shows it. */
    protected String getNameText() {
        String nick = message.getFromNick();
        return nick != null ? nick : UserInfoHelper.getUserName(message.getFromAccount());
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /** Inflates the row with the card's content in it. */
    public final View create(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.nim_uikit_message_item, parent, false);
        timeText = view.findViewById(R.id.nim_uikit_item_time);
        nameText = view.findViewById(R.id.nim_uikit_item_name);
        statusText = view.findViewById(R.id.nim_uikit_item_status);
        avatarLeft = view.findViewById(R.id.nim_uikit_item_avatar_left);
        avatarRight = view.findViewById(R.id.nim_uikit_item_avatar_right);
        row = view.findViewById(R.id.nim_uikit_item_row);
        contentContainer = view.findViewById(R.id.nim_uikit_item_content);
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        longClickListener = v -> (adapter.getContainer() == null || adapter.getContainer().proxy.isLongClickEnabled())
                && onItemLongClick();
        contentContainer.setOnClickListener(v -> onItemClick());
        contentContainer.setOnLongClickListener(longClickListener);
        return view;
    }

    /** Shows the message in the row (the card finds its views knowing the message); showTime puts its time above it. */
    public final void bind(IMMessage message, boolean showTime) {
        this.message = message;
        inflateContentView();
        timeText.setVisibility(showTime ? View.VISIBLE : View.GONE);
        timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(message.getTime())));
        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();
        row.setGravity(middle ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END);
        avatarLeft.setVisibility(!middle && received && isShowHeadImage() ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(!middle && !received && isShowHeadImage() ? View.VISIBLE : View.GONE);
        if (!middle && isShowHeadImage()) {
            (received ? avatarLeft : avatarRight).loadBuddyAvatar(message);
        }
        boolean showName = !middle && received && message.getSessionType() == SessionTypeEnum.Team;
        nameText.setVisibility(showName ? View.VISIBLE : View.GONE);
        if (showName) {
            nameText.setText(getNameText());
        }
        MsgStatusEnum status = message.getStatus();
        boolean pending = !received && (status == MsgStatusEnum.sending || status == MsgStatusEnum.fail);
        statusText.setVisibility(pending ? View.VISIBLE : View.GONE);
        statusText.setText(status == MsgStatusEnum.fail ? R.string.nim_uikit_send_failed : R.string.nim_uikit_sending);
        int background = middle || !isShowBg() || !isShowPopBg() ? 0 : received ? leftBackground() : rightBackground();
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        } else {
            contentContainer.setBackground(null);
        }
        bindContentView();
    }
}
