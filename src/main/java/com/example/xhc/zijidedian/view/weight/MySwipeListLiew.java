/*
 * Measures a SwipeMenuListView to the combined height of all its items, keeping swipe menus while
 * an enclosing scroll view does the scrolling.
 */
package com.example.xhc.zijidedian.view.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.example.swipe_menu_listview.SwipeMenuListView;

/**
 * 自定义listview重新测量高度
 */
public class MySwipeListLiew extends SwipeMenuListView{
    public MySwipeListLiew(Context context) {
        super(context);
    }
    public MySwipeListLiew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MySwipeListLiew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新计算高度
        int manSize=View.MeasureSpec.AT_MOST;
        // Shifting by 2 keeps the size clear of the two high bits that hold the MeasureSpec mode;
        // with AT_MOST the list may grow up to 536870911 pixels, so it is measured at its full
        // content height.
        int measure=View.MeasureSpec.getSize(Integer.MAX_VALUE>>2);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(measure, manSize);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
