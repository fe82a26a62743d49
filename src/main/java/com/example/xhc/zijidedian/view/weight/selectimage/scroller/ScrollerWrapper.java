/*
 * Abstract fling engine for the photo view. Callers obtain an implementation from getScroller,
 * start it with fling, poll computeOffset while reading the current position, and stop it with
 * forceFinish.
 */
package com.example.xhc.zijidedian.view.weight.selectimage.scroller;

import android.content.Context;
import android.os.Build;

/**
 * Scroller 与 OverScroller 的统一接口，PhotoView 的惯性滑动通过它进行。
 */
public abstract class ScrollerWrapper {

    /**
     * 按系统版本选择实现：GINGERBREAD 以下用 Scroller，ICS 以下用 OverScroller，其余用 ICS 版本。
     */
    public static ScrollerWrapper getScroller(Context context) {
        // SDK_INT is checked from oldest to newest. For example, API 9 or 10 takes the second
        // branch, and API 14 or later takes the last.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new ScrollerCompat(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new OverScrollerCompat(context);
        } else {
            return new IcsOverScrollerCompat(context);
        }
    }

    public abstract boolean computeOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY,
                               int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinish(boolean finished);

    public abstract boolean isScrollFinished();

    public abstract int getCurrentX();

    public abstract int getCurrentY();
}
