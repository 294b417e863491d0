/*
 * A small centred text view showing a combined order's group number, with a bracket drawn at its
 * right edge in the same colour as the text. setColor sets both the text colour and the bracket
 * colour, and onDraw draws the bracket after the text.
 */
package com.alleno.njch_public.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Marks a combined order: the group's number with a brace beside it, in one colour.
 */
public class BracesView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BracesView(Context context) {
        this(context, null);
    }

    public BracesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(10);
        // The line is 2 dp wide.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // The bracket starts in the text colour from the XML attributes.
        setColor(getCurrentTextColor());
    }

    public void setComb(String comb) {
        setText(comb);
    }

    public void setColor(int color) {
        paint.setColor(color);
        setTextColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moving the line in by the stroke width keeps it inside the view: at width 30 and density
        // 2 the stroke is 4 px and the line sits at x 26.
        float x = getWidth() - paint.getStrokeWidth();
        // Each arm is one third of the width, so with width 30 it runs from x 16 to 26.
        float w = getWidth() / 3f;
        canvas.drawLine(x, 0, x, getHeight(), paint);
        canvas.drawLine(x - w, 0, x, 0, paint);
        canvas.drawLine(x - w, getHeight(), x, getHeight(), paint);
    }
}
