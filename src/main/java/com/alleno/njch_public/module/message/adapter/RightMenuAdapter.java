/*
 * Binds each right-menu bean to a row with a title and an optional icon, for the menu list shown
 * by RightMenuPopupWindow.
 */
package com.alleno.njch_public.module.message.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.mdt.model.RightMenuBean;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.ItemViewHolder;
import com.alleno.txutils.util.StringUtils2;

import java.util.List;

public class RightMenuAdapter extends BaseQuickAdapter<RightMenuBean.MenusBean> {

    public RightMenuAdapter(List<RightMenuBean.MenusBean> data){
        super(R.layout.item_pop_right_menu,data);
    }

    @Override
    protected void convert(ItemViewHolder holder, RightMenuBean.MenusBean bean){
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);

        tvTitle.setText(StringUtils2.dashIfEmpty(bean.getTitle()));

        // Visibility is set in both branches because rows are recycled. A row that hid its icon
        // for an empty URL must show it again when it is rebound to a bean that has one.
        if (TextUtils.isEmpty(bean.getIcon())){
            ivIcon.setVisibility(View.GONE);
        }else{
            ivIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(context, ivIcon, bean.getIcon());
        }
    }
}
