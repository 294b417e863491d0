/*
 * Binds each lab sub-item to a row with name, unit, value, reference range and report flag. Null
 * name, unit, value and range show as empty text. The result flag picks the colour of the value
 * and flag columns. Row heights are then matched by measuring the lines that the name and range
 * need at about a quarter of the screen width. The name gets at least two lines, and a range that
 * needs more lines than the name is cut to the name's count, with the row tagged.
 */
package com.alleno.njch_public.module.examine_check.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.examine_check.model.Examine;
import com.alleno.njch_public.utils.DensityUtils;
import com.alleno.njch_public.utils.StringUtils2;
import com.alleno.njch_public.utils.ViewUtils;
import com.alleno.njch_public.utils.WindowUtils;

import java.util.List;

public class ExamineSubitemAdapter extends BaseQuickAdapter<Examine.SubitemsBean, BaseViewHolder> {

    /**
     * Public, static and mutable: the value it holds at bind time is what gets stored as the row
     * tag, and every adapter instance shares it.
     */
    public static boolean highlightOverflow = true;

    public ExamineSubitemAdapter(int layoutResId, List<Examine.SubitemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, Examine.SubitemsBean item) {

        TextView tvSubitemName = (TextView) helper.getView(R.id.tv_subitem_name);//项目名称
        TextView tvRefInfo = (TextView)helper.getView(R.id.tv_range_info);//参考范围

        tvSubitemName.setText(StringUtils2.orDefault(item.getSubitem_name(),""));// 项目名称
        helper.setText(R.id.tv_unit, StringUtils2.orDefault(item.getUnit(),""));// 单位
        helper.setText(R.id.tv_report_value, StringUtils2.orDefault(item.getValue(),""));// 结果
        tvRefInfo.setText(StringUtils2.orDefault(item.getRange_info(),""));// 参考范围
        helper.setText(R.id.tv_result_flag, item.getReport_flag());// 结果标志

        String result_flag = item.getResult_flag();
        // The default grey covers null and any flag other than Down or Up. The Normal branch sets
        // the same grey.
        int resultColor = Color.parseColor("#555555");
        if ("Down".equals(result_flag)) {      //Down,偏低
            resultColor = Color.parseColor("#36a373");
        } else if ("Up".equals(result_flag)) {    //Up,偏高
            resultColor = Color.parseColor("#ff0000");
        } else if ("Normal".equals(result_flag)) {  //Normal,正常
            resultColor = Color.parseColor("#555555");
        }
        helper.setTextColor(R.id.tv_report_value, resultColor);// 结果
        helper.setTextColor(R.id.tv_result_flag, resultColor);// 结果标志

        //显示逻辑
        int parentWidth = WindowUtils.getScreenWidth(tvRefInfo.getContext()) / 4 - DensityUtils.dip2px(helper.itemView.getContext(), 8.0F);//屏幕宽度的1/4减去8dp
        int refInfoWidth = WindowUtils.getScreenWidth(tvRefInfo.getContext()) / 4;//参考范围宽度==屏幕宽度的1/4
        // Both line counts use these computed widths, not the widths the views currently have.
        int NameTextLines = ViewUtils.countLines(tvSubitemName, parentWidth);//计算项目名称行数
        int refInfoLines = ViewUtils.countLines(tvRefInfo, refInfoWidth);//计算参考范围行数
        // A name that measures 1 line is set to 2 lines; one that measures 3 stays at 3.
        tvSubitemName.setLines(NameTextLines >= 2 ? NameTextLines : 2);//把项目名称行数设为>=2
        // Only the range is ever clipped. When it needs no more lines than the name, its line
        // setting and the row tag are left untouched.
        if (refInfoLines > NameTextLines) {//如果参考范围行数>项目名称行数，
            tvRefInfo.setLines(NameTextLines);//把参考范围行数设为项目名称行数
            // The tag holds the Boolean value of highlightOverflow and is set only in this branch.
            helper.itemView.setTag(highlightOverflow);//标记是高亮参考范围
        }
    }
}
