/*
 * Draws 28 index labels evenly down its height and maps a touch's y position to one of them. While
 * a finger is down, each change to a different label is reported once to the listener and shown in
 * the popup TextView. Lifting or cancelling resets the selection and hides the popup. The listener
 * and the popup are both optional.
 */
package com.alleno.txutils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index at the side of a contact list: "@" (top), A to Z and "#". Touching or sliding
 * over it reports each new letter, and shows it in the given popup TextView while touched.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"@", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView popupView;
    /**
     * Index of the last reported letter, or -1 when no touch is active, so that repeated moves
     * over the same letter report nothing.
     */
    private int chosen = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp in pixels via scaledDensity, so the labels follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexCharColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setTextView(TextView popupView) {
        this.popupView = popupView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Each letter gets a cell of height/28 and is drawn on a baseline 80% of the way down
            // its cell. With a height of 560 px the cell is 20, so letter i sits at y = 20i + 16,
            // centred horizontally.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Scales y to a letter index: at a height of 560, y = 100 gives 100/560*28 = 5, which is
        // "E".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (popupView != null) {
                popupView.setVisibility(View.INVISIBLE);
            }
            // This method consumes every event, including up and cancel, so the touch is not
            // handed on by this view.
            return true;
        }
        // Indices outside 0 to 27, from a finger dragged past the ends, are skipped and the
        // current selection stays.
        if (index != chosen && index >= 0 && index < LETTERS.length) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (popupView != null) {
                popupView.setText(LETTERS[index]);
                popupView.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }
}
