/*
 * Crops an image to the requested size with Glide's CenterCrop, then redraws it with the two top
 * corners rounded and the two bottom corners square. applyCorners paints the cropped bitmap
 * through a shader, first as a rounded rectangle and then as two radius-sized squares that fill
 * the bottom corners back in. equals, hashCode and updateDiskCacheKey depend only on radius, so
 * Glide treats two instances with the same radius as the same cache entry.
 */
package com.example.xhc.zijidedian.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

/**
 * 只有右上和左上有圆角的图像变换
 */
public class BottomCornersTransformation extends com.bumptech.glide.load.resource.bitmap.CenterCrop {
    private static final String ID = "com.example.xhc.zijidedian.image.BottomCornersTransformation";
    /**
     * Corner radius in pixels, used for drawing and in all cache keys; at 0 the rounded rectangle
     * is a plain rectangle and the corner squares are empty.
     */
    private int radius = 0;

    /**
     * 构造器
     *
     * @param radius 圆角半径
     */
    public BottomCornersTransformation(int radius) {
        this.radius = radius;
    }

    private Bitmap applyCorners(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The target is the same size as the input and uses ARGB_8888, which has an alpha channel
        // for the cut corners; a pooled bitmap is reused when the pool offers one.
        Bitmap corners = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (corners == null) {
            corners = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(corners);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // The shader maps source pixels to the same canvas coordinates, so each square paints the
        // image back over a corner; for 200x100 with radius 20 it fills (0,80)-(20,100) at
        // bottom-left and (180,80)-(200,100) at bottom-right.
        canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        return corners;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Rounding is applied to the CenterCrop output of outWidth x outHeight, so the radius is
        // measured against the final size.
        return applyCorners(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BottomCornersTransformation && ((BottomCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return 31 * ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The disk key is the ID text followed by the radius in decimal; radius 12 appends "12".
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
