package com.example.xhc.zijidedian.view.weight.seekbar;

/**
 * RangeSeekBar 的回调。
 */
public interface RangeChangeListener {
    /**
     * 区间变化。isFromUser 为 false 时表示由 setValue 引起。
     */
    void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);

    /**
     * 开始拖动，isLeft 表示拖的是左边（最小值）的滑块。
     */
    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    /**
     * Called on UP or CANCEL, only if a thumb was being dragged. isLeft has the same value as at
     * the start.
     */
    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
