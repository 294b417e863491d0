/*
 * Binds each CheckResult to a row of an expandable list. The row shows the time, a doctor label,
 * the item name, the checked site, a description and the diagnosis. Full-width square brackets in
 * the checked site are shown as ASCII brackets.
 */
package com.alleno.njch_public.module.examine_check.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.module.examine_check.model.CheckResult;

import java.util.List;

/**
 * 检查结果
 */
public class CheckResultAdapter extends ExpandableAdapter<CheckResult> {
    public CheckResultAdapter(int layoutResId, List<CheckResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckResult item) {
        helper.setText(R.id.tv_check_time, item.getTime());
        helper.setText(R.id.tv_check_doctor, "医生：" + item.getDoctor_name());
        helper.setText(R.id.tv_check_name, item.getItem_name());
        // replace is called directly on getCheck_point, so it must not be null here. For example,
        // "【A】" is shown as "[A]".
        helper.setText(R.id.tv_check_point, item.getCheck_point().replace("【", "[").replace("】", "]"));
        helper.setText(R.id.tv_check_desc, item.getDesc());
        helper.setText(R.id.tv_check_diagnosis, item.getDiagnosis());

        // BaseViewHolder's setGone takes a visible flag, so the header shows only on the row at
        // adapter position 1 and is GONE on every other row.
        helper.setGone(R.id.view_check_header, helper.getAdapterPosition() == 1);
    }


}
