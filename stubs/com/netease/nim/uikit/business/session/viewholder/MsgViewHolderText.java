// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the card of text messages, and of every message that no card is registered for: team
// notifications show their text, tips their content, other kinds their name in brackets.
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.helper.TeamNotificationHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView bodyText;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_uikit_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyText = findViewById(R.id.nim_uikit_text_body);
    }

    @Override
    protected void bindContentView() {
        MsgTypeEnum type = message.getMsgType();
        String text;
        if (type == MsgTypeEnum.text || type == MsgTypeEnum.robot || type == MsgTypeEnum.tip) {
            text = message.getContent();
        } else if (type == MsgTypeEnum.notification) {
            text = TeamNotificationHelper.getTeamNotificationText(message, message.getSessionId());
        } else {
            text = "[" + type.getSendMessageTip() + "]";
        }
        bodyText.setText(text);
        bodyText.setTextColor(isMiddleItem() ? Color.GRAY : isReceivedMessage() ? Color.BLACK : Color.WHITE);
    }

    @Override
    protected boolean isMiddleItem() {
        return message.getMsgType() == MsgTypeEnum.tip || message.getMsgType() == MsgTypeEnum.notification;
    }
}
