/*
 * Shows a list of HomeAppsBean entries with the item_frag_local_doctor layout, and convert leaves
 * every row's views unchanged.
 */
package com.alleno.njch_public.module.main.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.txutils.network.model.HomeAppsBean;

import java.util.List;

public class HomeLocalDoctorAdapter extends ExpandableAdapter<HomeAppsBean> {

    public HomeLocalDoctorAdapter(List<HomeAppsBean> data) {
        super(R.layout.item_frag_local_doctor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeAppsBean item) {

    }
}
