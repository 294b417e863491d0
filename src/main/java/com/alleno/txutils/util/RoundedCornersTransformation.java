/*
 * Glide transformation that redraws an image with rounded corners of a fixed radius, converted
 * from dp to pixels once at construction. equals, hashCode and updateDiskCacheKey let Glide
 * compare and cache transformed results.
 */
package com.alleno.txutils.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation
{

    private float radius = 0f; // radius in px

    public RoundedCornersTransformation(int radius)
    {
        // Uses the system display density, e.g. 4 dp at density 3 gives 12 px; the no-argument
        // constructor passes 4.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    public RoundedCornersTransformation()
    {
        this(4);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
    {
        return toRoundedBitmap(pool, toTransform);
    }

    private Bitmap toRoundedBitmap(BitmapPool pool, Bitmap source)
    {
        if (source == null) return null;

        // The output keeps the source size and ignores outWidth and outHeight; a pooled ARGB_8888
        // bitmap is reused when one is available.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null)
        {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader paints the source into the rounded rect, so pixels outside the corners
        // stay undrawn.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest)
    {
        // The disk key uses the radius truncated to int, hashCode rounds it, and equals compares
        // the exact float; e.g. 10.5 px gives key 10 and hash part 11.
        messageDigest.update(ByteBuffer.allocate(4).putInt((int) radius).array());
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) obj).getRadius() == getRadius();
    }

    @Override
    public int hashCode()
    {
        return (getClass().getName() + Math.round(radius)).hashCode();
    }

    public float getRadius()
    {
        return radius;
    }
}
