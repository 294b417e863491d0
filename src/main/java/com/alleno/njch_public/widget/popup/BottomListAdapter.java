/*
 * Binds each CharSequence in the list to the tv_item_list_bottom text view of the row layout
 * passed in, for the bottom list popup.
 */
package com.alleno.njch_public.widget.popup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;

import java.util.List;

public class BottomListAdapter extends BaseQuickAdapter<CharSequence, BaseViewHolder> {

    public BottomListAdapter(int layoutResId, List<CharSequence> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CharSequence item) {
        helper.setText(R.id.tv_item_list_bottom, item);
    }
}
