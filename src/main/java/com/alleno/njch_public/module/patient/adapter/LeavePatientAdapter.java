/*
 * Shows header rows titled 今天 and patient rows, choosing the layout by each entry's item type.
 * Patient rows show the name, the hour and minute cut from the out time, the inpatient number
 * without its first two characters, and an avatar chosen by gender.
 */
package com.alleno.njch_public.module.patient.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.patient.model.Patient;
import com.alleno.njch_public.adapter.MultiItemAdapter;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.njch_public.utils.ViewUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class LeavePatientAdapter extends MultiItemAdapter<MultiItemEntity> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public LeavePatientAdapter(List<MultiItemEntity> data, XRecyclerView mRecyclerView) {
        super(data);
        // The XRecyclerView is passed to the MultiItemAdapter base before the two item layouts are
        // registered.
        setRecyclerView(mRecyclerView);
        addItemType(TYPE_HEADER, R.layout.item_list_leave_patient_explv0);
        addItemType(TYPE_ITEM, R.layout.item_list_leave_patient_explv1);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Entries of any other view type are left unbound.
        switch (helper.getItemViewType()) {
            case TYPE_HEADER:
                bindHeader(helper, item);
                break;
            case TYPE_ITEM:
                bindLeavePatient(helper, item);
                break;
        }
    }

    private void bindHeader(BaseViewHolder helper, MultiItemEntity item) {
        // The header is tagged with its type and always titled 今天, whatever the entry holds.
        helper.itemView.setTag(TYPE_HEADER);
        helper.itemView.setContentDescription("今天");
        helper.setText(R.id.tv_patient_title, "今天");
    }

    private void bindLeavePatient(BaseViewHolder helper, MultiItemEntity item) {
        helper.itemView.setTag(TYPE_ITEM);
        // Patient rows carry the same 今天 content description as the header.
        helper.itemView.setContentDescription("今天");
        // Only Patient entries are filled in; any other entity at this type leaves the row as it
        // was.
        if (item instanceof Patient) {
            Patient patient = (Patient) item;
            String out_time = patient.getOut_time();
            String in_hospital_sn = patient.getIn_hospital_sn();
            // Cut only when the text has both a space and a colon; a date alone is shown as it is.
            // The leading space is kept: "… 14:30:00" becomes " 14:30".
            if (!TextUtils.isEmpty(out_time) && out_time.contains(" ") && out_time.contains(":")) {
                //截取时分
                out_time = out_time.substring(out_time.lastIndexOf(" "), out_time.lastIndexOf(":"));
            }
            // Drops the first two characters, e.g. ZY001 becomes 001; shorter or empty values are
            // shown unchanged.
            if (!TextUtils.isEmpty(in_hospital_sn) && in_hospital_sn.length() >= 2) {
                in_hospital_sn = in_hospital_sn.substring(2);
            }
            helper.setText(R.id.tv_list_leave_patient_name, patient.getName())
                    .setText(R.id.tv_list_leave_patient_out_time, out_time)
                    .setText(R.id.tv_list_leave_patient_in_hospital_sn, in_hospital_sn);

            ImageView mImgView = helper.getView(R.id.iv_avatar);
            // Gender 0 loads the female icon and 1 the male icon, calling ImageLoader.init before
            // each load; other values set no image.
            if (patient.getGender() == 0) {
                ImageLoader.init();
                ImageLoader.load(mImgView.getContext(), mImgView, R.mipmap.ic_female);
            } else if (patient.getGender() == 1) {
                ImageLoader.init();
                ImageLoader.load(mImgView.getContext(), mImgView, R.mipmap.ic_male);
            }
            // Copies the margins of the linearLayout view onto the avatar view.
            ViewUtils.setViewMargin(mImgView, ViewUtils.getViewMargin(helper.getView(R.id.linearLayout)));
        }
    }
}
