/*
 * Renders a centered notification row in the chat list. bindContentView takes the text from the
 * message body, falls back to the "content" entry of the remote extension map, and then to a fixed
 * placeholder. applyLabel rewrites audio and video call notices for sessions whose section id is
 * 8, then hands the text to MoonUtil to build emoji and link spans. labelView is looked up once in
 * inflateContentView and reused on every bind, so inflation must come before binding.
 */
package com.alleno.njch_public.module.session.card;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.netease.nim.uikit.business.IMGroupExtraManager;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.Map;

public class NotificationHolder extends MsgViewHolderBase {

    /**
     * Written on every bind and given a link movement method so its tappable spans respond.
     */
    protected TextView labelView;

    public NotificationHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        labelView = view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        String text;
        // A null or empty body falls through to the remote extension; a non-empty map without a
        // "content" key leaves text null, and applyLabel then skips its rewrite.
        if (TextUtils.isEmpty(message.getContent())) {
            final Map<String, Object> remoteExtension = message.getRemoteExtension();
            if (remoteExtension != null && !remoteExtension.isEmpty()) {
                // Throws ClassCastException if the stored value is not a String.
                text = (String) remoteExtension.get("content");
            } else {
                text = "未知通知提醒";
            }
        } else {
            text = message.getContent();
        }
        applyLabel(text);
    }

    private void applyLabel(String notice) {
        int sectionId = IMGroupExtraManager.getSectionId(message.getSessionId());
        // Only for section id 8 and non-null text: a notice containing the audio or video marker
        // is replaced as a whole by the team title plus a fixed call phrase, so any other wording
        // in the notice is dropped.
        if (sectionId == 8 && notice != null){
            String teamTitle = UserInfoHelper.getTeamTitle(message.getSessionId());
            if (TextUtils.isEmpty(teamTitle)){
                // Generic name used when the team has no title.
                teamTitle = "对方";
            }
            if (notice.contains("发起了音频")){
                notice = teamTitle+ "发起了音频聊天";
            }else if (notice.contains("发起了视频")){
                notice = teamTitle+ "发起了视频聊天";
            }
        }
        MoonUtil.identifyFaceExpressionAndATags(context, labelView, notice, ImageSpan.ALIGN_BOTTOM);
        // Needed so the link spans built by MoonUtil receive taps.
        labelView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
