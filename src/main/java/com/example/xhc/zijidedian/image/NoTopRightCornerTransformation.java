/*
 * Crops with CenterCrop and redraws the result so that only the top-right corner stays rounded.
 * The cropped bitmap is painted as a rounded rectangle through a shader, then the top-left and
 * both bottom corners are filled back in as radius-sized squares. Cache identity depends only on
 * the fixed ID and the radius; the disk key writes the radius as raw bytes instead of text.
 */
package com.example.xhc.zijidedian.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 只有右上角有圆角的图像变换
 */
public class NoTopRightCornerTransformation extends CenterCrop {
    private static final String ID = "com.example.xhc.zijidedian.image.NoTopRightCornerTransformation";
    /**
     * Encoded once with Key.CHARSET, so each disk-key update reuses the same byte array.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    private int radius = 0;

    /**
     * 构造器
     *
     * @param radius 圆角半径
     */
    public NoTopRightCornerTransformation(int radius) {
        this.radius = radius;
    }

    private Bitmap applyCorners(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The output matches the input size; a pooled bitmap is used when available, otherwise a
        // new ARGB_8888 one is created.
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

        canvas.drawRect(0, 0, radius, radius, paint); //左上角直角
        // For 100x100 with radius 15, the squares cover (0,0)-(15,15), (0,85)-(15,100) and
        // (85,85)-(100,100), so only the corner near (100,0) keeps its curve.
        canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        return corners;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first, so the corners are cut on the bitmap at its final size.
        return applyCorners(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NoTopRightCornerTransformation
                && ((NoTopRightCornerTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Equal radius gives an equal hash, which matches equals.
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written as four big-endian bytes; 16 gives 00 00 00 10, so keys for
        // different radii differ in these bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
