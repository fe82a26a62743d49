/*
 * Crops with CenterCrop and redraws the result so that only the top-left corner stays rounded. The
 * bitmap is painted as a rounded rectangle, then the top-right, bottom-left and bottom-right
 * corners are painted over as squares using the same shader. Cache identity through equals,
 * hashCode and the disk key depends only on the class name and the radius.
 */
package com.example.xhc.zijidedian.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * 只有左上角有圆角的图片转换
 *
 */

public class NoTopLeftCornerTransformation extends CenterCrop {
    /**
     * Taken from the class name, so both the hash and the disk key follow any rename of the class.
     */
    private static final String ID = NoTopLeftCornerTransformation.class.getName();
    private int radius = 0;

    /**
     * 构造器
     *
     * @param radius 圆角半径
     */
    public NoTopLeftCornerTransformation(int radius) {
        this.radius = radius;
    }

    /**
     * Returns null for null input; otherwise draws into a same-size ARGB_8888 bitmap, reused from
     * the pool when one is offered.
     */
    private Bitmap applyCorners(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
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
        canvas.drawRect(canvas.getWidth() - radius, 0, rectF.right, radius, paint); //右上角直角

        // Each square is radius x radius; for 120x80 with radius 10 they cover (110,0)-(120,10),
        // (0,70)-(10,80) and (110,70)-(120,80), leaving (0,0)-(10,10) as the only curved corner.
        canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        return corners;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // CenterCrop runs first, so the corners are cut on the final outWidth x outHeight bitmap.
        return applyCorners(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NoTopLeftCornerTransformation
                && ((NoTopLeftCornerTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Instances with equal radius give equal hashes, which matches equals.
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Radius 8 appends "8" to the class name before the bytes are hashed.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
