/*
 * Contract shared by BaseActivity and BaseFragment: visibility hooks, retry, and lifecycle-bound
 * Rx transformers.
 */
package com.example.xhc.zijidedian.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseView {
    public void onShow();
    public void onHide();
    public <T> LifecycleTransformer<T> bindLifecycle();
    public void onRetry();
}
