/*
 * Clips everything the children draw to a rounded rectangle the size of the layout. The radius is
 * converted from dp to pixels once at construction, the path is rebuilt whenever the size changes,
 * and dispatchDraw applies it around the children's drawing.
 */
package com.example.xhc.zijidedian.view.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * 四角为圆角的 RelativeLayout：子 View（如卡片上的图片）绘制时被裁剪到圆角矩形内。
 */
public class CornersRelativeLayout extends RelativeLayout {
    /** 圆角半径 5dp */
    private static final float RADIUS_DP = 5f;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public CornersRelativeLayout(Context context) {
        this(context, null);
    }

    public CornersRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornersRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 5dp with the display density; at a density of 3 the radius is 15 pixels.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RADIUS_DP,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path follows the current size, so a resized layout gets corners at its new edges.
        bounds.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Only the children are clipped: the layout's own background is drawn before dispatchDraw
        // and keeps square corners.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        // Restoring to the saved count removes the clip, so later drawing on the same canvas is
        // not affected.
        canvas.restoreToCount(save);
    }
}
