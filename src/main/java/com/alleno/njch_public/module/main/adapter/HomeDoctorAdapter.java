/*
 * Binds HomeIntroDoctorBean entries to doctor cards. A special entry shows only the "more" label,
 * and every other entry fills in the department, name, photo and a background that depends on the
 * card's position.
 */
package com.alleno.njch_public.module.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.utils.ImageView.ImageLoadHelper;
import com.alleno.txutils.network.model.HomeIntroDoctorBean;

import java.util.List;

public class HomeDoctorAdapter extends ExpandableAdapter<HomeIntroDoctorBean> {

    public HomeDoctorAdapter(List<HomeIntroDoctorBean> data) {
        super(R.layout.item_home_doc_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeIntroDoctorBean item) {
        // an id of -1 marks the trailing "more" card
        if (-1 == item.getId()) {
            // In this holder, setGone with true makes the view visible and with false makes it
            // gone, so the "more" label shows and the card body is hidden.
            helper.setGone(R.id.tv_more, true);
            helper.setGone(R.id.rl_root, false);
        } else {
            helper.setGone(R.id.tv_more, false);
            helper.setGone(R.id.rl_root, true);
            helper.setText(R.id.tv_dept_name, item.getDept_name());
            helper.setText(R.id.tv_doctor_name, item.getName());
            // A picture that does not start with "http" is treated as a relative path and gets a
            // fixed host prefix; a null picture shows the error drawable instead.
            String picture = item.getPicture();
            if (picture != null) {
                if (!picture.startsWith("http")) {
                    picture = "http://content.example" + picture;
                }
                ImageLoadHelper.loadRound(context, (ImageView) helper.getView(R.id.iv_bg_card), picture, 8);
            } else {
                helper.setImageResource(R.id.iv_bg_card, R.drawable.rc_image_error);
            }

            // Only positions 0, 1 and 2 set a card background here. Other positions clear it.
            switch (helper.getAdapterPosition()) {
                case 0:
                    helper.setImageResource(R.id.iv_card, R.mipmap.bg_doctor_card_green);
                    break;
                case 1:
                    helper.setImageResource(R.id.iv_card, R.mipmap.bg_doctor_card_blue);
                    break;
                case 2:
                    helper.setImageResource(R.id.iv_card, R.mipmap.bg_doctor_card_yellow);
                    break;
                default:
                    ((ImageView) helper.getView(R.id.iv_card)).setImageDrawable(null);
                    break;
            }
        }
    }
}
