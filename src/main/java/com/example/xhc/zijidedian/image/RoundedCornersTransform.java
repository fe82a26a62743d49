/*
 * Glide bitmap transformation that first center-crops to the target size, then redraws the result
 * with rounded corners of a fixed radius. equals, hashCode and updateDiskCacheKey all derive from
 * the class ID and the radius, so Glide treats two instances with the same radius as the same
 * transformation in its memory and disk caches.
 */
package com.example.xhc.zijidedian.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransform extends com.bumptech.glide.load.resource.bitmap.CenterCrop {
    private static final String ID = "com.example.xhc.zijidedian.image.RoundedCornersTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    private int radius = 0;

    public RoundedCornersTransform(int radius) {
        super();
        this.radius = radius;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is appended as four big-endian bytes, for example 16 adds 00 00 00 10, so
        // each radius gets its own disk cache key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = super.transform(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, source);
    }

    /**
     * 将Bitmap绘制为圆角图片
     */
    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled ARGB_8888 bitmap of the cropped size when the pool has one, otherwise
        // allocates a new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        //绘制圆角的bitmap
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        //参数：区域，图片圆角的x半径，y半径，画笔
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
}
