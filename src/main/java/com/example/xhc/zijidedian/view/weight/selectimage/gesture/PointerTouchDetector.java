/*
 * Extends the base detector to follow one chosen pointer in multi-touch events. Before delegating,
 * it tracks the active pointer id through down, pointer-up, up and cancel. It then turns that id
 * into the index that the overridden getEventX and getEventY read.
 */
package com.example.xhc.zijidedian.view.weight.selectimage.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import com.example.xhc.zijidedian.view.weight.selectimage.TouchUtils;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class PointerTouchDetector extends BaseTouchDetector {

	public PointerTouchDetector(Context context) {
		super(context);
	}

	@Override
	float getEventX(MotionEvent event) {
		try {
			// An invalid index, such as -1 from findPointerIndex, throws and falls back to the
			// first pointer's coordinate.
			return event.getX(activePointerIndex);
		} catch (Exception e) {
			return event.getX();
		}
	}

	@Override
	float getEventY(MotionEvent event) {
		try {
			return event.getY(activePointerIndex);
		} catch (Exception e) {
			return event.getY();
		}
	}

	private int activePointerId = -1;
	private int activePointerIndex = 0;
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			activePointerId = event.getPointerId(0);
			break;
			
		case MotionEvent.ACTION_CANCEL:
			activePointerId = -1;
			break;
			
		case MotionEvent.ACTION_POINTER_UP:
			final int pointerIndex = TouchUtils.getPointerIndex(event.getAction());  
			final int pointerId = event.getPointerId(pointerIndex);
			
            if (pointerId == activePointerId) {
                // Hands tracking to another of the first two pointers: if index 0 lifted use 1,
                // otherwise 0. lastX and lastY move to that pointer so the next drag step does not
                // jump.
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
        		activePointerId = event.getPointerId(newPointerIndex);
        		lastX = event.getX(newPointerIndex);
        		lastY = event.getY(newPointerIndex); 
            }			
			
			break;
		
		case MotionEvent.ACTION_UP:
			activePointerId = -1;
			break;
		}
		
		// With no active pointer, looks up pointer id 0 instead; findPointerIndex gives -1 when
		// the id is absent.
		activePointerIndex = event.findPointerIndex( activePointerId != -1 ? activePointerId : 0 );
		
		try {
			return super.onTouchEvent(event);
		} catch ( IllegalArgumentException e) {
			return true;
		}
	}


	
}
