/*
 * A text view that draws a filled circle behind its centred white text, such as a bed number.
 * setCircleBgColor changes the circle's colour, which starts out grey, and redraws the view.
 */
package com.alleno.njch_public.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A number (a bed number) in white on a filled circle of a chosen colour.
 */
public class CircularbgOfTextview extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularbgOfTextview(Context context) {
        this(context, null);
    }

    public CircularbgOfTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        paint.setColor(Color.GRAY);
    }

    public void setNumber(String number) {
        setText(number);
    }

    public void setCircleBgColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn before super.onDraw so the text lands on top; its radius is half the
        // shorter side, so a 40 by 30 view gets a radius of 15 centred at (20, 15).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        super.onDraw(canvas);
    }
}
