/*
 * Contract for objects that turn MotionEvents into gestures for a TouchListener and report whether
 * a drag or scale is under way.
 */
package com.example.xhc.zijidedian.view.weight.selectimage.gesture;

import android.view.MotionEvent;

public interface TouchDetector {
    public boolean onTouchEvent(MotionEvent ev);  
    
    public boolean isScaling();  
    public boolean isDragging();
    
    public void setListener(TouchListener listener);
}
