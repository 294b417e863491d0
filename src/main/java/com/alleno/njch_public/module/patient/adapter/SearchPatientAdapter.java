/*
 * Binds search results, one Patient per row, showing inpatient number, department, admission and
 * discharge times trimmed at their last colon, and diagnosis.
 */
package com.alleno.njch_public.module.patient.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.patient.model.Patient;
import com.alleno.njch_public.adapter.ExpandableAdapter;

import java.util.List;

/**
 * 患者搜索列表
 */

public class SearchPatientAdapter extends ExpandableAdapter<Patient> {

    public SearchPatientAdapter(int layoutResId, List<Patient> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Patient patient) {
        String out_time = patient.getOut_time();
        // Cuts the text before its last colon, e.g. a:b:c becomes a:b; with no colon lastIndexOf
        // gives -1, substring throws, and the catch keeps the full text.
        if (!TextUtils.isEmpty(out_time)) {
            try {
                out_time = out_time.substring(0, out_time.lastIndexOf(":"));
            } catch (Exception e) {
            }
        }
        // The admission date is trimmed the same way.
        String in_date = patient.getIn_date();
        if (!TextUtils.isEmpty(in_date)) {
            try {
                in_date = in_date.substring(0, in_date.lastIndexOf(":"));
            } catch (Exception e) {
            }
        }
        // The top split shows only on the first row, and an empty out time shows 在院.
        helper.setVisible(R.id.split_item_search, helper.getAdapterPosition() == 0)
                .setText(R.id.tv_search_in_hospital_sn, patient.getIn_hospital_sn())
                .setText(R.id.tv_search_dept_name, patient.getDept_name())
                .setText(R.id.tv_search_in_time, in_date)
                .setText(R.id.tv_search_out_time, TextUtils.isEmpty(out_time) ? "在院" : out_time)
                .setText(R.id.tv_search_diagnosis, patient.getDiagnosis());
        if (helper.getAdapterPosition() >= getItemCount()) {
            helper.setVisible(R.id.view_div, false);
        } else {
            helper.setVisible(R.id.view_div, true);
        }
    }
}
