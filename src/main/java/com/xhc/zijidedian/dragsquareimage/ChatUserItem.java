/*
 * Abstract dialog that exposes its delete view and its add-image views in display order, so the
 * image grid can place them. The grid's callbacks are set through a setter that returns the dialog
 * for chaining.
 */
package com.xhc.zijidedian.dragsquareimage;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * 图片格子的操作弹窗的基类。子类提供"删除"视图和"添加图片"的视图（拍照、相册），
 * 并把操作通过 actionListener 交给图片格子。
 */
public abstract class ChatUserItem extends Dialog {
    /**
     * Protected so that subclasses can use it from their views; null until it is assigned.
     */
    protected ImageActionListener actionListener;

    public ChatUserItem(Context context, int theme) {
        super(context, theme);
    }

    /** 删除当前图片的视图。 */
    public abstract View getDeleteView();

    /** 添加图片的视图（拍照、相册等），按显示顺序。 */
    public abstract ArrayList<View> getAddImageViews();

    /** 设置操作回调，返回自身以便链式调用。 */
    public abstract ChatUserItem setActionListener(ImageActionListener actionListener);
}
