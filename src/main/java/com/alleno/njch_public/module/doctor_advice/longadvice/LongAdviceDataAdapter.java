/*
 * Binds one row per execution entry, showing its time and the nurse's name followed by the done
 * text. The last row shows one separator view and every other row shows the other.
 */
package com.alleno.njch_public.module.doctor_advice.longadvice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.doctor_advice.model.LongAdviceDetail;

import java.util.List;

public class LongAdviceDataAdapter extends BaseQuickAdapter<LongAdviceDetail.DataBean, BaseViewHolder> {
    private String finished;

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public LongAdviceDataAdapter(int layoutResId, List<LongAdviceDetail.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LongAdviceDetail.DataBean item) {
        helper.setText(R.id.tv_advice_explv2_time, item.getTime());
        helper.setText(R.id.tv_advice_done, item.getNurse_name() + " " + item.getDone());
        // The last adapter position picks the separator. With 3 rows, row 2 shows split2 and hides
        // split1, while rows 0 and 1 do the opposite.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setGone(R.id.view_advice_split2, true);
            helper.setGone(R.id.view_advice_split1, false);
        } else {
            helper.setGone(R.id.view_advice_split2, false);
            helper.setGone(R.id.view_advice_split1, true);
        }
    }

    private boolean isNotEmpty(List list) {
        return list != null && list.size() > 0;
    }

}
