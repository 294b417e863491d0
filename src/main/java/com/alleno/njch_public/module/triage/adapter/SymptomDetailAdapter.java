/*
 * Renders each SymptomDetailBean into an item_symptom_detail row for SymptomDetailActivity's list.
 */
package com.alleno.njch_public.module.triage.adapter;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.triage.model.SymptomDetailBean;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.ItemViewHolder;

import java.util.List;

public class SymptomDetailAdapter extends BaseQuickAdapter<SymptomDetailBean> {

    public SymptomDetailAdapter(List<SymptomDetailBean> list) {
        super(R.layout.item_symptom_detail, list);
    }

    @Override
    protected void convert(ItemViewHolder holder, SymptomDetailBean symptomDetailBean) {

        // The setText calls chain on the holder. The description row is the triage_desc string
        // with the content appended directly, with no separator; a null content shows as the text
        // "null".
        holder.setText(R.id.tvName, symptomDetailBean.getDisease_name())
                .setText(R.id.tvPart, symptomDetailBean.getPart())
                .setText(R.id.tvDesc, context.getString(R.string.triage_desc)+symptomDetailBean.getContent())
                .setText(R.id.tvMedicalDept, symptomDetailBean.getMedical_dept());

    }

}
