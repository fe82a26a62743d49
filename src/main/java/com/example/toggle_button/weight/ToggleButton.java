/*
 * Draws a pill-shaped track with a white knob and flips its state on each click. The click
 * listener set in the constructor owns the state change: it inverts toggleOn, redraws, then
 * notifies the listener. onDraw reads toggleOn for both the track colour and the knob position.
 */
package com.example.toggle_button.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击在开/关之间切换，开时底色为绿色、圆点在右，关时为灰色、圆点在左；
 * 每次切换通过 OnToggleChanged 通知。默认是关。
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Starts false and changes only inside the click listener below.
     */
    private boolean toggleOn;
    private OnToggleChanged listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // The state flip lives in this listener, so replacing it through setOnClickListener would
        // stop the toggling.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOn = !toggleOn;
                invalidate();
                if (listener != null) {
                    listener.onToggle(toggleOn);
                }
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize asks for 50x30dp unless the parent's spec is exact or smaller; at density 3
        // that is 150x90 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Half the height gives fully rounded ends; with a height of 90 px the radius is 45.
        float radius = height / 2;
        rect.set(0, 0, width, height);
        paint.setColor(toggleOn ? Color.parseColor("#4EBB7F") : Color.parseColor("#DADBDA"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // A gap of one fifteenth of the height keeps the knob inside the track: a height of 90 px
        // gives an inset of 6 and a knob radius of 39, centred at x=45 when off or at width-45
        // when on.
        float inset = height / 15;
        float cx = toggleOn ? width - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }
}
