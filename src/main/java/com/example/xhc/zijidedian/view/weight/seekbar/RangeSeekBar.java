/*
 * Lets the user pick an integer range with two thumbs. minValue and maxValue are mapped linearly
 * onto a track between left() and right(), which are inset by thumbRadius so the thumbs stay
 * inside the padding. A DOWN picks one thumb, and moveThumb then snaps it to whole values, stops
 * it at the other thumb and reports only real changes. setValue sets both ends from code. For a
 * gesture the listener sees start, then any changes, then stop.
 */
package com.example.xhc.zijidedian.view.weight.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块的区间选择条（筛选页的年龄区间）。取值为整数，范围 18~60；两个滑块不能交叉。
 */
public class RangeSeekBar extends View {
    private static final int RANGE_MIN = 18;
    private static final int RANGE_MAX = 60;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 10dp; it also sets the track inset at each end, and doubled it makes up most of the measured
     * height.
     */
    private final float thumbRadius;

    private float minValue = RANGE_MIN;
    private float maxValue = RANGE_MAX;
    /** 正在拖动的滑块：0 无，1 左，2 右 */
    private int dragging;
    private RangeChangeListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
        trackPaint.setStrokeWidth(3 * density);
        rangePaint.setColor(Color.parseColor("#E5403A"));
        rangePaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2 * density, 0, density, Color.GRAY);
    }

    public void setOnRangeChangedListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置区间，超出范围的值被截到 18~60，min 大于 max 时两者交换。
     */
    public void setValue(int min, int max) {
        // Swaps, then clamps: setValue(70, 30) gives low 30 and high 60.
        float low = clamp(Math.min(min, max));
        float high = clamp(Math.max(min, max));
        minValue = low;
        maxValue = high;
        invalidate();
        if (listener != null) {
            // This is reported even when the values did not change.
            listener.onRangeChanged(this, minValue, maxValue, false);
        }
    }

    private static float clamp(float value) {
        return Math.max(RANGE_MIN, Math.min(RANGE_MAX, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Thumb diameter plus vertical padding plus an 8dp margin, for example 20dp + 0 + 8dp =
        // 28dp with no padding.
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom()
                + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(float value) {
        // Example: value 39 on a track from 30 px to 450 px gives 30 + 21/42 * 420 = 240 px.
        return left() + (value - RANGE_MIN) / (RANGE_MAX - RANGE_MIN) * (right() - left());
    }

    private float xToValue(float x) {
        // Max(1, ...) keeps the division away from zero or a negative span before layout gives the
        // view a width.
        float fraction = (x - left()) / Math.max(1f, right() - left());
        // Rounds to the nearest integer and then clamps, so a touch beyond either end pins to that
        // end; x 245 on the track above gives 18 + 215/420*42 = 39.5, which rounds to 40.
        return clamp(Math.round(RANGE_MIN + fraction * (RANGE_MAX - RANGE_MIN)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float minX = valueToX(minValue);
        float maxX = valueToX(maxValue);
        // The track is drawn first, then the highlighted range, then the thumbs, so the thumbs
        // cover the ends of the lines.
        canvas.drawLine(left(), cy, right(), cy, trackPaint);
        canvas.drawLine(minX, cy, maxX, cy, rangePaint);
        canvas.drawCircle(minX, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, cy, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 取离手指更近的滑块；两个重合时，往右按拖右边，往左按拖左边
                float toMin = Math.abs(x - valueToX(minValue));
                float toMax = Math.abs(x - valueToX(maxValue));
                // Example: with thumbs at 100 px and 300 px and a press at 200 px, toMin equals
                // toMax and x is not left of 100, so the right thumb is picked.
                dragging = toMin < toMax || (toMin == toMax && x < valueToX(minValue)) ? 1 : 2;
                // Requested on every DOWN, so a scrolling parent cannot take the gesture once a
                // thumb has been chosen.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, dragging == 1);
                }
                // The chosen thumb jumps to the press point right away, before any MOVE.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Stop is sent only when a thumb was chosen, so it pairs with the start callback
                // sent on DOWN.
                if (dragging != 0 && listener != null) {
                    listener.onStopTrackingTouch(this, dragging == 1);
                }
                dragging = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        if (dragging == 1) {
            // The left thumb is capped at the right one, so the two may be equal but never cross.
            value = Math.min(value, maxValue);
            // Skipping unchanged values avoids redraws and listener calls while the finger moves
            // within one whole value.
            if (value == minValue) return;
            minValue = value;
        } else if (dragging == 2) {
            value = Math.max(value, minValue);
            if (value == maxValue) return;
            maxValue = value;
        } else {
            return;
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, minValue, maxValue, true);
        }
    }
}
