/*
 * Fills each schedule row from a Schedule item using BaseQuickAdapter's given layout.
 */
package com.alleno.njch_public.module.schedule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.schedule.model.Schedule;

import java.util.List;

public class ScheduleAdapter extends BaseQuickAdapter<Schedule, BaseViewHolder> {

    public ScheduleAdapter(int layoutResId, List<Schedule> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Schedule item) {
        // Sets date, morning and afternoon texts; an empty slot string shows blank text.
        helper.setText(R.id.tv_list_schedule_data, item.getDate());
        helper.setText(R.id.tv_list_schedule_am, item.getAm());
        helper.setText(R.id.tv_list_schedule_pm, item.getPm());
    }
}
