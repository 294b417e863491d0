/*
 * Fills function menu rows for a BaseQuickAdapter list. Each MiddleBean sets an icon chosen by its
 * id, a title from its name, and a description from its intro.
 */
package com.alleno.njch_public.module.function.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.main.model.FunctionMenuModel;

import java.util.List;

public class FunctionMenuAdapter extends BaseQuickAdapter<FunctionMenuModel.DataBean.MiddleBean, BaseViewHolder> {

    public FunctionMenuAdapter(int layoutResId) {
        super(layoutResId);
    }

    public FunctionMenuAdapter(int layoutResId, List<FunctionMenuModel.DataBean.MiddleBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, FunctionMenuModel.DataBean.MiddleBean item) {
        // Ids 6, 5 and 4 each get their own icon. Id 3 and any other id, such as 0 or 7, fall back
        // to the meeting icon, so an unknown id always shows an image.
        switch (item.getId()) {
            case 6:
                helper.setImageResource(R.id.iv_function_icon, R.mipmap.fm_medicine_manage);
                break;
            case 5:
                helper.setImageResource(R.id.iv_function_icon, R.mipmap.fm_antibiotic_manage);
                break;
            case 4:
                helper.setImageResource(R.id.iv_function_icon, R.mipmap.fm_assure_manage);
                break;
            case 3:
                helper.setImageResource(R.id.iv_function_icon, R.mipmap.fm_meeting_info);
                break;
            default:
                helper.setImageResource(R.id.iv_function_icon, R.mipmap.fm_meeting_info);
                break;
        }
        // The title comes from getName and the description from getIntro, exactly as the server
        // sent them.
        helper.setText(R.id.tv_function_title, item.getName());
        helper.setText(R.id.tv_function_description, item.getIntro());
    }
}
