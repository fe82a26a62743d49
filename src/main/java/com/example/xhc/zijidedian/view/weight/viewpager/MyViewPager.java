/*
 * ViewPager whose paging can be switched off, and which takes a touch gesture from its children
 * once that gesture has moved more horizontally than vertically. The switch comes from the first
 * attribute of the MyViewPager styleable or from setDisableSlide. When it is on, both touch
 * methods return false, so the pager neither intercepts nor scrolls.
 */
package com.example.xhc.zijidedian.view.weight.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.example.xhc.zijidedian.AttrResources;
import com.example.xhc.zijidedian.util.AppLogger;

/*
 * Use this custom view page that need disable sliding
 */
public class MyViewPager extends ViewPager {
    
    private AppLogger logger = AppLogger.withTag("MyViewPager");
    
    private float mLastX;
    private float mLastY;
    
    /**
     * Sums of absolute per-event movement on each axis since the last ACTION_DOWN, not net
     * displacement, so back-and-forth motion still counts.
     */
    private float mTotalXDelta;
    private float mTotalYDelta;
    
    private boolean disableSlide;
    

    public MyViewPager(Context context) {
        this(context, null);
    }
    
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, AttrResources.Styleable.MyViewPager);
        disableSlide = array.getBoolean(0, false);
        
        logger.debug("MyShopLog:   ==>>>  mDisableSlide = " + disableSlide);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (disableSlide) {
            return false;
        }
        
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mTotalXDelta = 0;
            mTotalYDelta = 0;
            
            mLastX = event.getX();
            mLastY = event.getY();
            
            break;
        case MotionEvent.ACTION_MOVE: 
            final float x = event.getX();
            final float y = event.getY();

            mTotalXDelta += Math.abs(x - mLastX);
            mTotalYDelta += Math.abs(y - mLastY);

            mLastX = x;
            mLastY = y;

            // Example: moves of (5, 2) then (3, 4) total X 8 and Y 6, so the pager intercepts and
            // the child receives ACTION_CANCEL.
            if (mTotalXDelta > mTotalYDelta) {
                return true;
            }

            break;
        }
        
        // Events other than down and move, and moves that are still mostly vertical, are left to
        // the normal ViewPager decision.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disableSlide) {
            return false;
        }
        
        return super.onTouchEvent(event);
    }
    
    public void setDisableSlide(boolean b) {
        disableSlide = b;
    }
}
