// Stand-in for PatternLockView (com.andrognito.patternlockview), which no registry serves: written from the
// app's callers, drawn with the platform Canvas.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A square grid of dots (3 x 3) on which a pattern is drawn by touch: each dot the finger passes is added
 * once, in order, and the listeners are told when drawing starts, progresses, completes and is cleared.
 */
public class PatternLockView extends View {
    /** {@link #setViewMode} values. */
    public static final int CORRECT = 0;
    public static final int AUTO_DRAW = 1;
    public static final int WRONG = 2;

    /**
     * The grid is fixed at three by three here, while the library reads its dot count from the
     * layout attributes and can change it with setDotCount.
     */
    private static final int DOT_COUNT = 3;
    private static final int NORMAL_COLOR = Color.parseColor("#9E9E9E");
    private static final int CORRECT_COLOR = Color.parseColor("#2196F3");
    private static final int WRONG_COLOR = Color.parseColor("#F44336");

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final ArrayList<Dot> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[DOT_COUNT][DOT_COUNT];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode = CORRECT;
    private boolean drawing;
    private float touchX;
    private float touchY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    public int getDotCount() {
        return DOT_COUNT;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void removePatternLockListener(PatternLockViewListener listener) {
        listeners.remove(listener);
    }

    /** How the drawn pattern is shown: {@link #CORRECT}, {@link #AUTO_DRAW} or {@link #WRONG}. */
    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        viewMode = CORRECT;
        drawing = false;
        invalidate();
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onCleared();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /** The dot under this point (within a third of a cell from its centre), or null. */
    private Dot hitDot(float x, float y) {
        float radius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Dot.of(row, column);
                }
            }
        }
        return null;
    }

    /**
     * Only the dot under each touch point is added. The library also adds a dot passed over
     * between two selected dots: going from 0 to 2, it adds 1 first. This stub does not.
     */
    private void addHit(float x, float y) {
        Dot dot = hitDot(x, y);
        if (dot != null && !selected[dot.row][dot.column]) {
            selected[dot.row][dot.column] = true;
            pattern.add(dot);
            for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                listener.onProgress(new ArrayList<>(pattern));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                for (boolean[] row : selected) {
                    java.util.Arrays.fill(row, false);
                }
                viewMode = CORRECT;
                drawing = true;
                for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                    listener.onStarted();
                }
                addHit(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                addHit(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (!pattern.isEmpty()) {
                    for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                        listener.onComplete(new ArrayList<>(pattern));
                    }
                }
                break;
            // ACTION_CANCEL also lands here, and the pattern is kept without telling listeners.
            // The library clears the pattern on cancel and calls onCleared.
            default:
                drawing = false;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = viewMode == WRONG ? WRONG_COLOR : CORRECT_COLOR;
        pathPaint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), pathPaint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, pathPaint);
        }
        float radius = Math.min(cellWidth(), cellHeight()) / 8f;
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                dotPaint.setColor(selected[row][column] ? color : NORMAL_COLOR);
                canvas.drawCircle(centerX(column), centerY(row), radius, dotPaint);
            }
        }
    }

    /** One dot of the grid, by row and column. */
    public static class Dot {
        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * Each call builds a new Dot with no range check. The library returns a shared instance
         * and throws IllegalArgumentException for a row or column outside the grid.
         */
        public static Dot of(int row, int column) {
            return new Dot(row, column);
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Dot && ((Dot) o).row == row && ((Dot) o).column == column;
        }

        @Override
        public int hashCode() {
            return row * 31 + column;
        }

        @Override
        public String toString() {
            return "(Row = " + row + ", Col = " + column + ")";
        }
    }
}
