/*
 * ScrollerWrapper backed by OverScroller for ICE_CREAM_SANDWICH and later; its computeOffset makes
 * the same computeScrollOffset call as the parent.
 */
package com.example.xhc.zijidedian.view.weight.selectimage.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class IcsOverScrollerCompat extends OverScrollerCompat {

    public IcsOverScrollerCompat(Context context) {
        super(context);
    }

    @Override
    public boolean computeOffset() {
        return this.scroller.computeScrollOffset();
    }
}
