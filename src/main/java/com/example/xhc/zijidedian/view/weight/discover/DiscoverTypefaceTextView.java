/*
 * Gives a tab label two looks that the caller switches between. showNormal and showSelected each
 * set typeface, size and colour together, so either call fully replaces the other's style. The
 * constructor applies neither, so the label keeps its XML style until the first call.
 */
package com.example.xhc.zijidedian.view.weight.discover;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 发现页顶部的标签文字：选中时黑色加粗、字号放大，未选中时灰色常规字体。
 */
public class DiscoverTypefaceTextView extends AppCompatTextView {
    /**
     * Both sizes are in sp, so they follow the user's font scale.
     */
    private static final float NORMAL_SIZE_SP = 15f;
    private static final float SELECTED_SIZE_SP = 18f;

    public DiscoverTypefaceTextView(Context context) {
        this(context, null);
    }

    public DiscoverTypefaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverTypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showNormal() {
        setTypeface(Typeface.DEFAULT);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, NORMAL_SIZE_SP);
        setTextColor(Color.parseColor("#999999"));
    }

    public void showSelected() {
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, SELECTED_SIZE_SP);
        setTextColor(Color.parseColor("#333333"));
    }
}
