/*
 * Helpers that read or change a view's measured size, layout size and margins, and count how many
 * lines a text view's text takes at a given width. Sizes and margins go in and out as int arrays,
 * {width, height} and {left, top, right, bottom}.
 */
package com.alleno.njch_public.utils;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 视图尺寸工具
 */
public class ViewUtils {

    /** 测量视图, 返回 {宽, 高} */
    public static int[] measure(View view) {
        // UNSPECIFIED lets the view take the size it wants, with no upper bound.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // This replaces the view's measured size until the next layout pass measures it again.
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    /** 把视图设为 {宽, 高} */
    public static void resize(View view, int[] size) {
        // The view must already have layout params, and size must hold at least two entries.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size[0];
        params.height = size[1];
        view.setLayoutParams(params);
    }

    /** 文本在给定宽度内排出的行数 */
    public static int countLines(TextView textView, int width) {
        CharSequence text = textView.getText();
        // A width of zero or less, or empty text, counts as one line.
        if (width <= 0 || text.length() == 0) return 1;
        // The text is laid out with the view's own paint, normal line spacing and no extra
        // padding, so the count matches the text view only when its spacing settings are the
        // defaults too.
        return new StaticLayout(text, textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).getLineCount();
    }

    /** 视图的外边距 {左, 上, 右, 下} */
    public static int[] getViewMargin(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Params that carry no margins give four zeros.
        if (!(params instanceof ViewGroup.MarginLayoutParams)) return new int[4];
        ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
        return new int[]{m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin};
    }

    /** 把外边距 {左, 上, 右, 下} 设给视图 */
    public static void setViewMargin(View view, int[] margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Params that carry no margins leave the view unchanged.
        if (!(params instanceof ViewGroup.MarginLayoutParams)) return;
        ((ViewGroup.MarginLayoutParams) params).setMargins(margin[0], margin[1], margin[2], margin[3]);
        // Setting the params again makes the view lay itself out with the new margins.
        view.setLayoutParams(params);
    }
}
