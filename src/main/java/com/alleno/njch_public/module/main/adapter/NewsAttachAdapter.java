/*
 * Shows a list of plain strings, one per row in news_item_attach, with each row's tvAttachTitle
 * set to DisplayTextUtils.format applied to that string.
 */
package com.alleno.njch_public.module.main.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.txutils.util.DisplayTextUtils;

import java.util.List;

public class NewsAttachAdapter extends ExpandableAdapter<String> {

    public NewsAttachAdapter(List<String> data) {
        super(R.layout.news_item_attach, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.tvAttachTitle, DisplayTextUtils.format(item));

    }
}
