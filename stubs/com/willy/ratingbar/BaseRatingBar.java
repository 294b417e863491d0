// Stand-in for SimpleRatingBar (com.willy.ratingbar), which no registry serves: written from the app's callers,
// drawn with the platform Canvas.
package com.willy.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/** A row of stars, filled up to the rating (app:srb_rating, else 0); a touch on the n-th star sets the rating to n and tells the listener. */
public class BaseRatingBar extends LinearLayout {
    private static final int FILLED_COLOR = Color.parseColor("#FFB400");
    private static final int EMPTY_COLOR = Color.parseColor("#DDDDDD");

    private int numStars = 5;
    private float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only srb_rating is read here. SimpleRatingBar's other attributes, such as srb_numStars
        // and the star drawables, are ignored, so the count stays 5 unless setNumStars is called.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseRatingBar);
        rating = a.getFloat(R.styleable.BaseRatingBar_srb_rating, 0);
        a.recycle();
        buildStars();
    }

    public void setNumStars(int numStars) {
        if (numStars <= 0) {
            return;
        }
        this.numStars = numStars;
        if (rating > numStars) {
            rating = numStars;
        }
        buildStars();
    }

    public int getNumStars() {
        return numStars;
    }

    public void setRating(float rating) {
        float value = Math.max(0, Math.min(rating, numStars));
        if (value == this.rating) {
            return;
        }
        this.rating = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
        if (listener != null) {
            listener.onRatingChange(this, value);
        }
    }

    public float getRating() {
        return rating;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void buildStars() {
        removeAllViews();
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < numStars; i++) {
            addView(new StarView(getContext(), i), new LayoutParams(size, size));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            for (int i = 0; i < getChildCount(); i++) {
                View star = getChildAt(i);
                if (event.getX() >= star.getLeft() && event.getX() < star.getRight()) {
                    // Touches set whole stars only, whereas SimpleRatingBar steps by its
                    // srb_stepSize and can give half stars.
                    setRating(i + 1);
                    break;
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    /** One five-pointed star, filled up to the rating. */
    private class StarView extends View {
        private final int index;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        StarView(Context context, int index) {
            super(context);
            this.index = index;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float outer = Math.min(cx, cy) * 0.9f;
            float inner = outer * 0.4f;
            path.reset();
            for (int i = 0; i < 10; i++) {
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float r = i % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            // A star is either filled whole or left empty: a rating of 3.5 fills three stars,
            // where SimpleRatingBar fills part of the fourth.
            paint.setColor(rating >= index + 1 ? FILLED_COLOR : EMPTY_COLOR);
            canvas.drawPath(path, paint);
        }
    }
}
