/*
 * tintStatusBar makes the real status bar transparent and lays the window out behind it. It then
 * adds or reuses a tagged view, as tall as the bar, at the top of the decor view, colors that view
 * and pads the content root down by the same height. The two package-level helpers measure the bar
 * and set that top padding, and StatusBarUtils uses them too.
 */
package com.example.xhc.zijidedian.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 沉浸式状态栏: 状态栏透明, 在状态栏的位置放一个同样高度的 View 作为背景, 内容下移一个状态栏的高度
 */
public class StatusBarTintUtils {

    private static final String STATUS_BAR_VIEW_TAG = "status_bar_tint_view";

    /**
     * 给状态栏着色, 返回状态栏背景 View(之后可以直接改它的背景, 例如全屏时设为透明)
     */
    public static View tintStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        // Translucency must be cleared and the bar-background flag added, or setStatusBarColor has
        // no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        // Keeps the existing flags and adds fullscreen layout, so content starts at the top of the
        // screen. The padding set below then moves it back down below the tint view.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        int height = getStatusBarHeight(activity);
        // Found by tag so that repeated calls reuse one view instead of stacking a new one each
        // time. A reused view keeps the height it was created with.
        View statusBarView = decorView.findViewWithTag(STATUS_BAR_VIEW_TAG);
        if (statusBarView == null) {
            statusBarView = new View(activity);
            statusBarView.setTag(STATUS_BAR_VIEW_TAG);
            decorView.addView(statusBarView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        }
        statusBarView.setBackgroundColor(color);
        setContentPaddingTop(activity, height);
        return statusBarView;
    }

    static void setContentPaddingTop(Activity activity, int top) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Pads the layout's root child, or the content frame itself when it has no child. Only the
        // top padding is replaced; the other three sides are kept.
        View root = content.getChildCount() > 0 ? content.getChildAt(0) : content;
        root.setPadding(root.getPaddingLeft(), top, root.getPaddingRight(), root.getPaddingBottom());
    }

    static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system dimension is not found, which leaves the content unpadded and
        // the tint view zero pixels tall.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
