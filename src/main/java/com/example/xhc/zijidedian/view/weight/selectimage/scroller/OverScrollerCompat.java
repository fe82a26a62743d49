/*
 * Adapts android.widget.OverScroller to the ScrollerWrapper calls, forwarding each one directly. A
 * fling starts with fling. The caller then keeps calling computeOffset and reading getCurrentX and
 * getCurrentY until computeOffset returns false or isScrollFinished is true.
 */
package com.example.xhc.zijidedian.view.weight.selectimage.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerCompat extends ScrollerWrapper {

    /**
     * Protected so the ICE_CREAM_SANDWICH subclass can reach it.
     */
    protected final OverScroller scroller;

    public OverScrollerCompat(Context context) {
        this.scroller = new OverScroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // overX and overY pass through as the distance the fling may run past the min and max
        // bounds.
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX,
                minY, maxY, overX, overY);
    }

    @Override
    public void forceFinish(boolean finished) {
        this.scroller.forceFinished(finished);
    }

    @Override
    public boolean computeOffset() {
        return this.scroller.computeScrollOffset();
    }

    @Override
    public boolean isScrollFinished() {
        return this.scroller.isFinished();
    }

    @Override
    public int getCurrentX() {
    	return this.scroller.getCurrX();
    }

    @Override
    public int getCurrentY() {
    	return this.scroller.getCurrY();
    }
}
