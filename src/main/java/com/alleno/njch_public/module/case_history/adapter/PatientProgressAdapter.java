/*
 * Renders a progress entry row with its time, title and doctor name, and sets the divider view_div
 * according to the row's position.
 */
package com.alleno.njch_public.module.case_history.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.module.case_history.model.PatientProgressResult;

import java.util.List;

public class PatientProgressAdapter extends ExpandableAdapter<PatientProgressResult> {

    public PatientProgressAdapter(int layoutResId, List<PatientProgressResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientProgressResult item) {

        helper.setText(R.id.tv_list_case_time,item.getTime())
                .setText(R.id.tv_list_case_type,item.getTitle())
                .setText(R.id.tv_list_case_detail,item.getDoctor_name());

        // The holder's adapter position is compared with getItemCount(), which counts every
        // adapter row. The boolean passed to setGone sets view_div's visibility for this row.
        if (helper.getAdapterPosition()>=getItemCount()){
            helper.setGone(R.id.view_div,false);
        }else {
            helper.setGone(R.id.view_div,true);
        }
    }

}
