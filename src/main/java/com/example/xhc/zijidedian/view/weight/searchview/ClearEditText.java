/*
 * Adds a clear control to an edit text by drawing it on the canvas rather than using a compound
 * drawable. The constructor reserves a clearSize-wide strip on the right through padding, onDraw
 * paints the cross in that strip, and onTouchEvent empties the text when a finger lifts inside it.
 * Whether the cross shows is worked out again on every draw and every touch from focus and
 * content, so no separate visibility state has to be kept in sync.
 */
package com.example.xhc.zijidedian.view.weight.searchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

/**
 * 搜索框：有内容且获得焦点时在右侧画一个"×"，点它清空内容。
 */
public class ClearEditText extends AppCompatEditText {
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** "×" 的点击区域边长 */
    private final float clearSize;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The size is 24dp in px; the cross's arms reach 1/5 of it on each side of the centre, and
        // the stroke is 1/12 of it.
        clearSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        clearPaint.setColor(Color.parseColor("#999999"));
        clearPaint.setStrokeWidth(clearSize / 12);
        // 给"×"留出位置，文字不会画到它下面
        setPadding(getPaddingLeft(), getPaddingTop(), (int) (getPaddingRight() + clearSize), getPaddingBottom());
    }

    private boolean isClearVisible() {
        return isFocused() && !TextUtils.isEmpty(getText());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isClearVisible()) {
            // The scroll offsets are added because the canvas is translated by the text's scroll;
            // without them the cross would slide away with long text.
            float cx = getScrollX() + getWidth() - clearSize / 2;
            float cy = getScrollY() + getHeight() / 2f;
            float half = clearSize / 5;
            canvas.drawLine(cx - half, cy - half, cx + half, cy + half, clearPaint);
            canvas.drawLine(cx - half, cy + half, cx + half, cy - half, clearPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is checked, so DOWN and MOVE still reach the superclass; the hit strip
        // is the last clearSize px of the full view width.
        if (event.getAction() == MotionEvent.ACTION_UP && isClearVisible()
                && event.getX() >= getWidth() - clearSize) {
            setText("");
            // Consuming the UP keeps the superclass from moving the cursor or running click
            // handling for this tap.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
