/*
 * Holds an index and a scale factor fixed at construction, plus an enabled flag that only
 * setEnabled changes afterwards.
 */
package com.example.xhc.zijidedian.base.event;

public class IndexedScale {
    private boolean enabled;
    private int index;
    private float scale;

    public IndexedScale(int index, float scale) {
        this.index = index;
        this.scale = scale;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
