/*
 * Binds one row per LongAdviceDetail, showing only the time, nurse name and done text of the first
 * entry in its data list. It uses the same last-row separator rule as the other execution
 * adapters.
 */
package com.alleno.njch_public.module.doctor_advice.longadvice;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.doctor_advice.model.LongAdviceDetail;

import java.util.List;

public class LongAdviceExecuteAdapter extends BaseQuickAdapter<LongAdviceDetail, BaseViewHolder> {

    public LongAdviceExecuteAdapter(int layoutResId, List<LongAdviceDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LongAdviceDetail item) {
        List<LongAdviceDetail.DataBean> dataList;
        // Nothing is bound for details whose data list is null or empty, or whose date is empty.
        if (!isNotEmpty(item.getData())) return;
        if (TextUtils.isEmpty(item.getDate())) return;
        dataList = item.getData();
        // Only the first entry is shown, however many the list holds.
        LongAdviceDetail.DataBean dataBean = dataList.get(0);
        helper.setText(R.id.tv_advice_explv2_time, dataBean.getTime());
        helper.setText(R.id.tv_advice_done, dataBean.getNurse_name() + " " + dataBean.getDone());
        // With 4 details, position 3 shows split2 and hides split1, and positions 0 to 2 do the
        // reverse.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setGone(R.id.view_advice_split2, true);
            helper.setGone(R.id.view_advice_split1, false);
        } else {
            helper.setGone(R.id.view_advice_split2, false);
            helper.setGone(R.id.view_advice_split1, true);
        }
    }

    /**
     * True only for a non-null list with at least one element.
     */
    private boolean isNotEmpty(List list) {
        return list != null && list.size() > 0;
    }

}
