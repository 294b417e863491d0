/*
 * Draws two filled sine waves one over the other. Each setter stores its value and calls
 * invalidate, and onDraw draws the behind wave a quarter wavelength ahead of the front one.
 */
package com.alleno.njch_public.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 两层正弦波: 后波与前波各一色, waveShiftRatio(0..1)让波横向移动
 */
public class WaveView extends View {
    private boolean showWave;
    private float waveShiftRatio;
    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Hidden by default until setShowWave(true); the zero-width check also keeps x / w in
        // drawWave from dividing by zero.
        if (!showWave || getWidth() == 0) return;
        drawWave(canvas, behindPaint, waveShiftRatio + 0.25f);
        drawWave(canvas, frontPaint, waveShiftRatio);
    }

    private void drawWave(Canvas canvas, Paint paint, float shift) {
        int w = getWidth();
        int h = getHeight();
        // For h = 200 the line sits at y = 150 and swings 10 px either way.
        float level = h * 0.75f;
        float amplitude = h * 0.05f;
        path.reset();
        path.moveTo(0, h);
        // Samples every 4 px over one period across the width; the path starts at the bottom left
        // and ends at the bottom right, so the closed path fills the area under the curve.
        for (int x = 0; x <= w; x += 4) {
            // A shift of 1 draws the same as a shift of 0.
            double angle = 2 * Math.PI * ((float) x / w + shift);
            path.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
