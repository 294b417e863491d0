/*
 * Small badge: a text view drawn on a red oval with white, centred text, whose size and text are
 * set together through setDotText.
 */
package com.alleno.njch_public.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 红色圆点角标, 白字
 */
public class RedDotView extends AppCompatTextView {

    /**
     * The oval fills the view's bounds, so the dot is round only when the view is laid out square.
     */
    public RedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        setBackground(dot);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    /** textSizeSp 字号, text 角标文字 */
    public void setDotText(int textSizeSp, String text) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        setText(text);
    }
}
