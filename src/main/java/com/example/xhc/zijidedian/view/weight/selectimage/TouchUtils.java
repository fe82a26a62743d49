/*
 * Static helper that reads which finger caused a secondary pointer-down or pointer-up event.
 */
package com.example.xhc.zijidedian.view.weight.selectimage;

import android.view.MotionEvent;

public final class TouchUtils {

    private TouchUtils() {
    }

    /**
     * 从 ACTION_POINTER_DOWN / ACTION_POINTER_UP 的 action 中取出触发该事件的手指下标。
     */
    public static int getPointerIndex(int action) {
        // The mask keeps only the pointer-index bits of the action, and the shift moves them down
        // to a plain index starting at 0.
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
