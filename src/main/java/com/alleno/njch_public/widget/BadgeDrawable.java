/*
 * Draws another Drawable and, when the badge is on, a filled circle on top of it. The circle is
 * centred on the top-right corner of the bounds and moved by one radius according to the gravity
 * bits. Alpha, colour filter, opacity, intrinsic size and bounds all pass through to the wrapped
 * drawable, so adding the badge never changes the size that layout sees.
 */
package com.alleno.njch_public.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * <p>
 * 角标 CustomDrawable
 */
public class BadgeDrawable extends Drawable {
    private Paint paint;

    private Drawable wrapped;

    private boolean showBadge;
    private int badgeRadius;

    /**
     * CENTER matches none of the LEFT, RIGHT, TOP or BOTTOM masks in draw, so by default the
     * circle sits exactly on the top-right corner.
     */
    private int gravity = Gravity.CENTER;

    public BadgeDrawable(Context context, Drawable drawable) {
        wrapped = drawable;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(Color.RED);
        // Default radius in canvas pixels until setBadgeRadius is called.
        badgeRadius = 200;
    }

    public void setBadgeColor(int color) {
        paint.setColor(color);
    }

    public void setShowBadge(boolean show) {
        showBadge = show;
        invalidateSelf();
    }

    /**
     * Unlike setShowBadge, this setter, setBadgeColor and setGravity do not invalidate, so their
     * change shows on the next draw.
     */
    public void setBadgeRadius(int radius) {
        badgeRadius = radius;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void draw(Canvas canvas) {
        // The wrapped drawable is drawn first so the badge circle paints over it.
        wrapped.draw(canvas);

        if (showBadge) {
            final int right = getBounds().right;
            final int top = getBounds().top;

            // 角标圆心以右上角为基准，按 gravity 偏移一个半径
            int cX = right;
            int cY = top;
            // The whole mask is compared because Gravity.LEFT and Gravity.RIGHT share a bit, so
            // RIGHT alone does not match LEFT. Example: radius 10, gravity RIGHT|BOTTOM and bounds
            // with right 100 and top 0 give a centre of (110, 10).
            if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
                cX -= badgeRadius;
            } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                cX += badgeRadius;
            }

            if ((gravity & Gravity.TOP) == Gravity.TOP) {
                cY -= badgeRadius;
            } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                cY += badgeRadius;
            }

            canvas.drawCircle(cX, cY, badgeRadius, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        wrapped.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
        // Keeps the wrapped drawable on the same rectangle, so the badge position computed from
        // getBounds() lines up with the image.
        wrapped.setBounds(bounds);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        wrapped.setBounds(left, top, right, bottom);
    }

    public static BadgeDrawable wrapDrawable(Context context, Drawable drawable) {
        // An existing badge is returned as is, so wrapping twice does not stack two badges.
        if (drawable instanceof BadgeDrawable) return (BadgeDrawable) drawable;
        return new BadgeDrawable(context, drawable);
    }
}
