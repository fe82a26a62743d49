/*
 * Turns a single-pointer touch stream into drag and fling callbacks on a TouchListener.
 * ACTION_DOWN starts a VelocityTracker and records the start point. ACTION_MOVE waits until the
 * pointer has moved at least touchSlop from that point, then reports each step as onDrag.
 * ACTION_UP reports onFling when the faster axis reaches minFlingVelocity. Coordinates are read
 * only through getEventX and getEventY, so a subclass can override them to follow a different
 * pointer.
 */
package com.example.xhc.zijidedian.view.weight.selectimage.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class BaseTouchDetector implements TouchDetector {


    /**
     * Set on the first move that passes touchSlop and cleared only on the next ACTION_DOWN, so it
     * stays true after ACTION_UP until a new gesture starts.
     */
    private boolean dragging;
    /**
     * Lives from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, where it is recycled and nulled;
     * hence every use checks for null.
     */
    private VelocityTracker velocityTracker;
    protected TouchListener listener;
    /**
     * Not advanced until dragging starts, so the slop test measures total distance from the down
     * point rather than the step since the last event.
     */
    float lastX;
    float lastY;
    final float touchSlop;
    final float minFlingVelocity;


    public BaseTouchDetector(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    float getEventX(MotionEvent event) {
        return event.getX();
    }

    float getEventY(MotionEvent event) {
        return event.getY();
    }

    @Override
    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                
                lastX = getEventX(event);
                lastY = getEventY(event);
                dragging = false;
                break;
                
            case MotionEvent.ACTION_MOVE:
                float x = getEventX(event);
                float y = getEventY(event);
                final float dx = x - lastX;
                final float dy = y - lastY;
                
                if (!dragging) {
                	//calculate the total moving distance to determine whether it is dragging or not
                	//只有当移动的距离足够大时，才被判定为拖动操作
                    double d = Math.sqrt(dx * dx + dy * dy); 
                    // Example: with touchSlop 8, a move of dx 6 and dy 6 from the down point gives
                    // d of about 8.49, so dragging begins and that whole offset goes out as the
                    // first onDrag.
                    dragging = (d >= touchSlop);
                }
                
                if (dragging) {
                    listener.onDrag(dx, dy);
                    
                    lastX = x;
                    lastY = y;

                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break; 

            case MotionEvent.ACTION_UP:
                if (dragging && velocityTracker != null) {
                    lastX = getEventX(event);
                    lastY = getEventY(event);

                    velocityTracker.addMovement(event);
                    // Units of 1000 give velocities in pixels per second, the same units as
                    // minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    final float vX = velocityTracker.getXVelocity();
                    final float vY = velocityTracker.getYVelocity();

                    if ( Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity ) {
                        // Velocities are passed negated, so a finger moving right yields a
                        // negative velocityX.
                        listener.onFling(lastX, lastY, -vX, -vY);
                    }
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
                
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }       
        
        // Always claims the event, so the host keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }
}
