/*
 * Shows HomeAppsBean.AppsBean entries as cards whose name, icon and size are set in convert. Each
 * card's container is resized from the current screen width on every bind.
 */
package com.alleno.njch_public.module.main.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.utils.ImageView.ImageLoadHelper;
import com.alleno.njch_public.utils.WindowUtils;
import com.alleno.txutils.network.model.HomeAppsBean;

import java.util.List;

public class HomeAppsChildAdapter extends ExpandableAdapter<HomeAppsBean.AppsBean> {
    private Context context3;

    public HomeAppsChildAdapter(Context context,List<HomeAppsBean.AppsBean> items ) {
        super(R.layout.item_home_fun_child_card, items);
        this.context3 = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeAppsBean.AppsBean item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageView iv_func_icon = (ImageView) helper.getView(R.id.iv_func_icon);
        ImageLoadHelper.getInstance().loadUrl(context3, iv_func_icon, item.getIcon());
        // two cells per screen width, 3:2 aspect ratio
        int screenWidth = WindowUtils.getScreenWidth(context3);
        // Integer division, so with a screen width of 1080 each cell is 540 wide, and an odd width
        // such as 1081 also gives 540.
        int cell = screenWidth / 2;
        LinearLayout ll_container = (LinearLayout) helper.getView(R.id.ll_container);
        ViewGroup.LayoutParams layoutParams = ll_container.getLayoutParams();
        layoutParams.width = cell;
        // 540 / 1.5 gives 360.0, which is truncated to 360; the layout params are reassigned so
        // the new size takes effect on the recycled row.
        layoutParams.height = (int) (cell / 1.5);
        ll_container.setLayoutParams(layoutParams);
    }
}
