/*
 * Callbacks a TouchDetector sends gestures to; BaseTouchDetector calls only onDrag and onFling.
 */
package com.example.xhc.zijidedian.view.weight.selectimage.gesture;

public interface TouchListener {
	
    void onDrag(float dx, float dy);
    
    void onScale(float scaleFactor, float focusX, float focusY);
    
    void onFling(float startX, float startY, float velocityX,float velocityY);
    
}
