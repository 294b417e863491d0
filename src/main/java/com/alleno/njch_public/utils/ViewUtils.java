package com.alleno.njch_public.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * 视图尺寸工具
 */
public class ViewUtils {

    /** 测量视图, 返回 {宽, 高} */
    public static int[] measure(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    /** 把视图设为 {宽, 高} */
    public static void resize(View view, int[] size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size[0];
        params.height = size[1];
        view.setLayoutParams(params);
    }
}
