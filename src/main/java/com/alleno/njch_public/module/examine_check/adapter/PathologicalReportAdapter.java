/*
 * Binds each pathology report to a row with its time, a doctor label, the report content and the
 * print state. Content that is null, empty or made only of spaces is replaced by a placeholder. A
 * print_status of 1 maps to the printed label; every other value maps to not printed.
 */
package com.alleno.njch_public.module.examine_check.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.module.examine_check.model.PathologicalReportBean;

import java.util.List;

/**
 * 病理报告
 */
public class PathologicalReportAdapter extends ExpandableAdapter<PathologicalReportBean> {
    public PathologicalReportAdapter(int layoutResId, List<PathologicalReportBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PathologicalReportBean item) {
        String content = item.getReport_content();
        // Removing spaces first catches content such as "   ", which TextUtils.isEmpty alone would
        // accept; tabs and newlines are not removed.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.replace(" ", ""))) {
            content = "暂无";
        }
        // Each setText returns the holder, so the calls chain. The cleaned content goes into the
        // tv_gather_time view.
        helper.setText(R.id.tv_time, item.getReport_time())
                .setText(R.id.tv_doctor_name, "医生：" + item.getReport_doctor_name())
                .setText(R.id.tv_gather_time, content)
                .setText(R.id.tv_print_state, item.getPrint_status() == 1 ? "已打印" : "未打印");

    }


}
