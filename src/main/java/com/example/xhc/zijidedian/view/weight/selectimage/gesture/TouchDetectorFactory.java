/*
 * Picks a TouchDetector by platform level: the base detector below ECLAIR, PointerTouchDetector
 * from ECLAIR up to but not including FROYO, and FroyoTouchDetector from FROYO on.
 */
package com.example.xhc.zijidedian.view.weight.selectimage.gesture;

import android.content.Context;
import android.os.Build;

public final class TouchDetectorFactory {
	
	public static TouchDetector create(Context context, TouchListener listener) {
    	final int sdkVersion = Build.VERSION.SDK_INT;
    	TouchDetector touchDetector = null;
    	
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) { 
        	touchDetector = new BaseTouchDetector(context);
            
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) { 
        	touchDetector = new PointerTouchDetector(context);
            
        } else {
            touchDetector = new FroyoTouchDetector(context);
        }
        
        // The listener is attached here for every branch, so callers get a detector that is ready
        // to use.
        touchDetector.setListener(listener);
        
        return touchDetector;
	}
}
