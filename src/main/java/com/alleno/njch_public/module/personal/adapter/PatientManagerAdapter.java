/*
 * Renders one patient row per PatientInfo in the item_switch_patient_manager layout. convert
 * highlights the selected patient with a bordered background and white otherwise, sets the default
 * tag from is_default, picks an avatar from gender, and fills the name and relationship through
 * dashIfEmpty.
 */
package com.alleno.njch_public.module.personal.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.txutils.network.model.PatientInfo;
import com.alleno.txutils.util.StringUtils2;

import java.util.List;

public class PatientManagerAdapter extends ExpandableAdapter<PatientInfo> {

    public PatientManagerAdapter(List<PatientInfo> data) {
        super(R.layout.item_switch_patient_manager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientInfo item) {
        if (item.isSelect()){
            helper.setBackgroundRes(R.id.root, R.drawable.bg_bolder_prime);
        }else {
            helper.setBackgroundColor(R.id.root, Color.WHITE);
        }
        // setGone receives true only when is_default equals 1; every other value, including 0,
        // passes false.
        if (1 == item.getIs_default()) {
            helper.setGone(R.id.tv_default_tag,true);
        } else {
            helper.setGone(R.id.tv_default_tag,false);
        }
        ImageView imageView = helper.getView(R.id.iv_switch_header);
        ImageLoader.getInstance().loadImage(context,imageView,avatarFor(item));
        helper.setText(R.id.tv_switch_name, StringUtils2.dashIfEmpty(item.getName()));
        helper.setText(R.id.tv_relationship, StringUtils2.dashIfEmpty(item.getRelationship()));
    }

    /**
     * Gender 0 maps to the girl avatar and any other value, not only 1, to the boy avatar; the
     * resource id is returned as an Object and passed straight to ImageLoader.
     */
    private Object avatarFor(PatientInfo patientInfo) {
        if (patientInfo.getGender() == 0) {
            return R.mipmap.ic_child_girl_new;
        } else {
            return R.mipmap.ic_child_boy_new;
        }
    }
}
