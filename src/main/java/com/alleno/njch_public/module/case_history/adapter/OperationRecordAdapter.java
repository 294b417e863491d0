/*
 * Binds each OperationRecordsBean to a row. The record time, operation name, anaesthesia method
 * and procedure are shown as received. Only the operation time passes through
 * StringUtils2.formatTime.
 */
package com.alleno.njch_public.module.case_history.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.module.case_history.model.OperationRecordsBean;
import com.alleno.njch_public.utils.StringUtils2;

import java.util.List;

public class OperationRecordAdapter extends ExpandableAdapter<OperationRecordsBean> {


    public OperationRecordAdapter(int layoutResId, List<OperationRecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OperationRecordsBean item) {

        // Unlike MedicalRecordAdapter, this adapter applies no placeholder for missing values.
        helper.setText(R.id.tv_time, item.getRecord_time())
                .setText(R.id.tv_operation_name, item.getOperation_name())
                .setText(R.id.tv_operation_start_time, StringUtils2.formatTime(item.getOperation_time()))
                .setText(R.id.tv_narcosis_way, item.getAnes_way())
                .setText(R.id.tv_operation_process, item.getOperation_procedure());
    }
}
