/*
 * Binds a flat list of Dept objects to one row layout, writing each department name into the text
 * view and into the row's content description.
 */
package com.alleno.njch_public.module.patient.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.patient.model.Dept;
import com.alleno.njch_public.widget.ExpandStickyRecyclerView;

import java.util.List;

public class DeptAdapter extends BaseQuickAdapter<Dept, BaseViewHolder> {
    public DeptAdapter(int layoutResId, List<Dept> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Dept item) {
        helper.setText(R.id.tv_dept0, item.getDept_name());
        helper.itemView.setContentDescription(item.getDept_name());
        // Tags the row view with the department type constant that ExpandStickyRecyclerView
        // defines.
        helper.itemView.setTag(ExpandStickyRecyclerView.TYPE_DEPT);
    }
}
