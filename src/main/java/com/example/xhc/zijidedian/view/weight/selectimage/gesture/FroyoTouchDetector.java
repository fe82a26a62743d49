/*
 * Adds two-finger pinch zoom to the inherited pointer drag handling. Each touch event goes first
 * to a ScaleGestureDetector, which forwards valid scale steps and their focal point to the shared
 * listener. The event then goes to the parent detector for dragging.
 */
package com.example.xhc.zijidedian.view.weight.selectimage.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 在多指拖动之外加上双指缩放（ScaleGestureDetector，FROYO 起可用）。
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class FroyoTouchDetector extends PointerTouchDetector {

    private final ScaleGestureDetector scaleDetector;

    public FroyoTouchDetector(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is the ratio of the current finger span to the previous one, so
                // 1.1 means 10% larger since the last event.
                float scaleFactor = detector.getScaleFactor();
                // 无效的比例（NaN、无穷）丢掉，避免把图片矩阵弄坏
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    // Returning false makes the detector keep the previous span as its base, so
                    // the next valid step still covers the whole change.
                    return false;
                }
                listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean isScaling() {
        // True only while a pinch is under way, so callers can tell pinching from dragging.
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event before super does, and the result returned is the
        // parent's.
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
