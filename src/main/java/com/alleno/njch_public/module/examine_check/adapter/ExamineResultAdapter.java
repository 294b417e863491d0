/*
 * Binds each ExamineResult to a row that shows its execution date and name. The split view shows
 * only on the row at adapter position 1.
 */
package com.alleno.njch_public.module.examine_check.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.module.examine_check.model.ExamineResult;

import java.util.List;

/**
 * 检验结果
 */
public class ExamineResultAdapter extends ExpandableAdapter<ExamineResult> {
    public ExamineResultAdapter(int layoutResId, List<ExamineResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamineResult item) {
        // Visibility is set on every bind, because a recycled row otherwise keeps whatever state
        // the previous item left on it.
        helper.setGone(R.id.split_list_examine, helper.getAdapterPosition() == 1);
        helper.setText(R.id.tv_jianyan_adapter_time, item.getExecute_date());
        helper.setText(R.id.tv_jianyan_adapter_desc, item.getName());
    }
}
