/*
 * Draws a dimmed overlay with a clear square window centred in the view, white corner marks on
 * that window, and a tip line below it. All geometry comes from getFramingRect, which recomputes
 * the window from the current size on every call, so onDraw and outside callers work from the same
 * rectangle.
 */
package com.example.qrcodecore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 扫描框：中间一个正方形取景框（边长为控件宽度的 65%），框外半透明遮罩，四角有角标，
 * 框下方显示提示文字。
 */
public class ScanBoxView extends View {
    private final Paint maskPaint = new Paint();
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A single Rect is reused: getFramingRect overwrites it and returns it, so a caller that keeps
     * it will see it change on the next call.
     */
    private final Rect frame = new Rect();
    private final float density;
    private String tipText = "将二维码/条码放入框内，即可自动扫描";

    public ScanBoxView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        maskPaint.setColor(Color.parseColor("#60000000"));
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    /** 取景框在本控件中的位置。 */
    public Rect getFramingRect() {
        // The side is 65% of the width whatever the height; for 1080x1920 px it is 702, giving
        // left 189 and top 609.
        int size = (int) (getWidth() * 0.65f);
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        frame.set(left, top, left + size, top + size);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = getFramingRect();
        int width = getWidth();
        int height = getHeight();
        // Four bands cover everything outside the window without overlapping: full-width bands
        // above and below, and left and right strips spanning the window's height.
        canvas.drawRect(0, 0, width, rect.top, maskPaint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, maskPaint);
        canvas.drawRect(rect.right, rect.top, width, rect.bottom, maskPaint);
        canvas.drawRect(0, rect.bottom, width, height, maskPaint);

        // Each corner gets two 20dp strokes that start at the corner point and run along the
        // window's two edges.
        float len = 20 * density;
        canvas.drawLine(rect.left, rect.top, rect.left + len, rect.top, cornerPaint);
        canvas.drawLine(rect.left, rect.top, rect.left, rect.top + len, cornerPaint);
        canvas.drawLine(rect.right, rect.top, rect.right - len, rect.top, cornerPaint);
        canvas.drawLine(rect.right, rect.top, rect.right, rect.top + len, cornerPaint);
        canvas.drawLine(rect.left, rect.bottom, rect.left + len, rect.bottom, cornerPaint);
        canvas.drawLine(rect.left, rect.bottom, rect.left, rect.bottom - len, cornerPaint);
        canvas.drawLine(rect.right, rect.bottom, rect.right - len, rect.bottom, cornerPaint);
        canvas.drawLine(rect.right, rect.bottom, rect.right, rect.bottom - len, cornerPaint);

        if (tipText != null) {
            // The text is centred horizontally with its baseline 30dp below the window's bottom
            // edge; a null tip draws nothing.
            canvas.drawText(tipText, width / 2f, rect.bottom + 30 * density, textPaint);
        }
    }
}
