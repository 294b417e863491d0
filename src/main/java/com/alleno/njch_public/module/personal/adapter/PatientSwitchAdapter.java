/*
 * Renders each PatientInfo in the item_switch_patient layout. The selected patient gets a bordered
 * background and passes false to setGone for the right arrow, while every other row gets a white
 * background and passes true. The avatar comes from gender, and the name and relationship texts go
 * through dashIfEmpty.
 */
package com.alleno.njch_public.module.personal.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.txutils.network.model.PatientInfo;
import com.alleno.txutils.util.StringUtils2;

import java.util.List;

public class PatientSwitchAdapter extends ExpandableAdapter<PatientInfo> {

    public PatientSwitchAdapter(List<PatientInfo> data) {
        super(R.layout.item_switch_patient, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientInfo item) {
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.root, R.drawable.bg_bolder_prime);
            helper.setGone(R.id.iv_arrow_right,false);
        } else {
            helper.setBackgroundRes(R.id.root, R.drawable.bg_rect_white);
            helper.setGone(R.id.iv_arrow_right,true);
        }

        ImageView imageView = helper.getView(R.id.iv_switch_header);
        ImageLoader.getInstance().loadImage(context,imageView,avatarFor(item));

        helper.setText(R.id.tv_switch_name, StringUtils2.dashIfEmpty(item.getName()));

        helper.setText(R.id.tv_relationship, StringUtils2.dashIfEmpty(item.getRelationship()));
    }

    /**
     * Same mapping as in PatientManagerAdapter: gender 0 gives the girl avatar, and any other
     * value gives the boy avatar.
     */
    private Object avatarFor(PatientInfo patientInfo) {
        if (patientInfo.getGender() == 0) {
            return R.mipmap.ic_child_girl_new;
        } else {
            return R.mipmap.ic_child_boy_new;
        }
    }
}
