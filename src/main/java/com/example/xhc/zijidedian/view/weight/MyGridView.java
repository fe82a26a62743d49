/*
 * Measures a GridView to the full height of all its rows, so it can sit inside a scrolling parent
 * without scrolling itself.
 */
package com.example.xhc.zijidedian.view.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView{

    public MyGridView(Context context) {
        this(context, null);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int manSize=View.MeasureSpec.AT_MOST;
        // Integer.MAX_VALUE>>2 is 536870911, the largest size that fits in the 30 low bits of a
        // MeasureSpec, so getSize returns it unchanged and AT_MOST lets the grid take as much
        // height as its rows need.
        int measure=View.MeasureSpec.getSize(Integer.MAX_VALUE>>2);

        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(measure, manSize);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
