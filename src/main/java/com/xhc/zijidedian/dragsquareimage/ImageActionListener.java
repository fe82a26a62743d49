/*
 * Callbacks an image cell receives, each given the view that was tapped.
 */
package com.xhc.zijidedian.dragsquareimage;

import android.view.View;

/**
 * 图片格子的操作回调：从相册选图、删除这张图、点击了其它视图。
 */
public interface ImageActionListener {
    void onPickImage(View v);

    void onDelete(View v);

    void onViewClick(View v);
}
