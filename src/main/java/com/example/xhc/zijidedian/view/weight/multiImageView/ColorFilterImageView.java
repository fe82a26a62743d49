/*
 * Gives touch feedback on an image: ACTION_DOWN tints the drawable with PRESSED_COLOR, and
 * ACTION_UP or ACTION_CANCEL removes the tint. Every event is still passed to AppCompatImageView
 * afterwards, so normal click handling keeps working on top of the tint.
 */
package com.example.xhc.zijidedian.view.weight.multiImageView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 按下时蒙上一层灰色的 ImageView，抬起或取消时去掉，用来给九宫格图片做点击反馈。
 */
public class ColorFilterImageView extends AppCompatImageView {
    private static final int PRESSED_COLOR = Color.parseColor("#66000000");

    public ColorFilterImageView(Context context) {
        this(context, null);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // SRC_ATOP tints only the pixels the image already covers, so transparent areas
                // stay transparent.
                setColorFilter(PRESSED_COLOR, PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                clearColorFilter();
                break;
        }
        return super.onTouchEvent(event);
    }
}
