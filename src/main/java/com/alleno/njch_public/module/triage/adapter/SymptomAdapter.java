/*
 * Fills each item_symptom row from one SymptomBean, setting tvSymptom to the bean's symptom name;
 * SymptomActivity builds it over its items list.
 */
package com.alleno.njch_public.module.triage.adapter;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.triage.model.SymptomBean;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.ItemViewHolder;

import java.util.List;

public class SymptomAdapter extends BaseQuickAdapter<SymptomBean> {

    public SymptomAdapter(List<SymptomBean> list) {
        super(R.layout.item_symptom, list);
    }

    @Override
    protected void convert(ItemViewHolder holder, SymptomBean symptomBean) {
        holder.setText(R.id.tvSymptom, symptomBean.getSymptom_name());
    }

}
