/*
 * Binds each CharSequence to a row of the top list popup and hides the divider on the last row
 * only, so the list has no trailing separator.
 */
package com.alleno.njch_public.widget.popup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;

import java.util.List;

public class TopListAdapter extends BaseQuickAdapter<CharSequence, BaseViewHolder> {

    public TopListAdapter(int layoutResId, List<CharSequence> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CharSequence item) {
        helper.setText(R.id.tv_item_list_top, item);
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setGone(R.id.top_pop_divider, false);
        } else {
            helper.setGone(R.id.top_pop_divider, true);
        }
    }

}
