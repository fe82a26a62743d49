/*
 * Same ScrollerWrapper contract, backed by the plain android.widget.Scroller, which has no
 * over-scroll support.
 */
package com.example.xhc.zijidedian.view.weight.selectimage.scroller;

import android.content.Context;
import android.widget.Scroller;

public class ScrollerCompat extends ScrollerWrapper {
    private final Scroller scroller;

    public ScrollerCompat(Context context) {
        this.scroller = new Scroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // overX and overY are dropped because Scroller.fling takes only the bounds, so a fling
        // stops at min and max.
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX,
                minY, maxY);
    }

    @Override
    public void forceFinish(boolean finished) {
        this.scroller.forceFinished(finished);
    }

    @Override
    public boolean computeOffset() {
        // Returns true while the animation still has positions to report, after updating the
        // current X and Y.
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
