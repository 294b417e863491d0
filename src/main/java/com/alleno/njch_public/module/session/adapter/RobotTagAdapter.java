/*
 * Binds robot tag beans through the app's own quick adapter and shows only each tag's name; the
 * tag's router value is not read here.
 */
package com.alleno.njch_public.module.session.adapter;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.session.model.RobotTagBean;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.ItemViewHolder;

import java.util.List;

/** The robot's shortcut tags above the chat's input, one label each. */
public class RobotTagAdapter extends BaseQuickAdapter<RobotTagBean> {

    public RobotTagAdapter(List<RobotTagBean> data) {
        super(R.layout.item_robot_tag, data);
    }

    @Override
    protected void convert(ItemViewHolder helper, RobotTagBean item) {
        helper.setText(R.id.tv_robot_tag, item.getName());
    }
}
