/*
 * Shows a list of HomeAppsBean entries with the item_home_fun_card layout. For each row, convert
 * writes the name into tv_name and asks ImageLoadHelper to load the icon URL into iv_func_icon.
 */
package com.alleno.njch_public.module.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.utils.ImageView.ImageLoadHelper;
import com.alleno.txutils.network.model.HomeAppsBean;

import java.util.List;

public class HomeAppsAdapter extends ExpandableAdapter<HomeAppsBean> {
    /**
     * Kept from the constructor because every icon load in convert needs a Context.
     */
    private Context context2;

    public HomeAppsAdapter(Context context, List<HomeAppsBean> dataList) {
        super(R.layout.item_home_fun_card, dataList);
        this.context2 = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeAppsBean item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageView iv_func_icon = (ImageView) helper.getView(R.id.iv_func_icon);
        ImageLoadHelper.getInstance().loadUrl(context2, iv_func_icon, item.getIcon());
    }
}
