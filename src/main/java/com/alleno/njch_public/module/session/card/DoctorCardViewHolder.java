/*
 * Renders a doctor business card from the attachment's extra JSON. It shows the name, department
 * and avatar, and falls back to the attachment content as the name. The parsed doctorInfo is kept
 * for onItemClick. Depending on the session's section id, a tap opens either the doctor's web page
 * or the in-app contact screen.
 */
package com.alleno.njch_public.module.session.card;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.contactcard.patient.model.DoctorExtraBean;

import com.alleno.njch_public.R;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.business.IMGroupExtraManager;
import com.netease.nim.uikit.business.session.extension.BusinessCardAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import io.rong.imkit.widget.AsyncImageView;

public class DoctorCardViewHolder extends MsgViewHolderBase {

    LinearLayout rootLayout;
    AsyncImageView avatarView;
    TextView nameText;
    TextView diagnoseText;
    BusinessCardAttachment attachment;
    /**
     * Parsed on bind and read on click; a null value makes clicks do nothing.
     */
    DoctorExtraBean doctorInfo;

    public DoctorCardViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        //初始化医生卡片View的控件
        rootLayout = view.findViewById(R.id.rc_layout);
        nameText = view.findViewById(R.id.rc_name);
        avatarView = view.findViewById(R.id.rc_img);
        diagnoseText = view.findViewById(R.id.rc_diagnose);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }
        attachment = (BusinessCardAttachment) message.getAttachment();
        try {
            //获取解析到的数据
            doctorInfo = GsonUtils.fromJson(attachment.getExtra(), DoctorExtraBean.class);
            // With no parsed extra, only the name is set, from the attachment's plain content.
            if (doctorInfo == null) {
                nameText.setText(attachment.getContent());
            } else {
                nameText.setText(doctorInfo.getName());
                diagnoseText.setText(doctorInfo.getDeptName());
                String avatar = doctorInfo.getAvatar();
                // The avatar is loaded only when a URL is present; otherwise the view keeps its
                // current image.
                if (!TextUtils.isEmpty(avatar)) {
                    avatarView.setAvatar(Uri.parse(avatar));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.cus_message_card_doctor;
    }

    /**
     * 条目点击触发事件
     */
    @Override
    protected void onItemClick() {
        // Cards whose extra failed to parse are not clickable.
        if (doctorInfo == null) {
            return;
        }

        // The section id of the group behind this session chooses the click target.
        int groupType = IMGroupExtraManager.getSectionId(message.getSessionId());
        // Sections 5, 6 and 8 open doctorUrl in a web page, and show a toast instead if it is
        // empty.
        if (groupType == 5 || groupType == 6 || groupType == 8) {
            String data = doctorInfo.getDoctorUrl();
            if (TextUtils.isEmpty(data)) {
                ToastUtils2.showShort("链接数据为空");
                return;
            }
            Router.openWebActivity(data);
        } else {
            // Every other section opens ContactInfoActivity with the doctor's username and
            // fromCard=true.
            Bundle bundle = new Bundle();
            bundle.putString("username", doctorInfo.getUserName());
            bundle.putBoolean("fromCard", true);
            Router.openPathWithBundle("/contact/ContactInfoActivity", bundle);
        }
    }
}
