/*
 * Static helpers that change the status bar of an activity's window: the icon color through a
 * system UI flag, a solid color, a drawable background through the tint view, translucency, and
 * removal of the content's top padding. Several public methods only forward to
 * setStatusBarLightMode or setTranslucentFlag under other names.
 */
package com.example.xhc.zijidedian.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏: 亮色模式(深色图标)、颜色、背景图、半透明
 */
public class StatusBarUtils {

    /**
     * light 为 true 时状态栏图标、文字为深色, 用于浅色背景; false 时为浅色
     */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        View decorView = activity.getWindow().getDecorView();
        // Reads the current flags and changes only the light bit, so other flags, such as the
        // fullscreen layout set by the tint helper, survive.
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Same as setStatusBarLightMode. This method and the next three only forward to it.
     */
    public static void setStatusBarMode(Activity activity, boolean light) {
        setStatusBarLightMode(activity, light);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        setStatusBarLightMode(activity, light);
    }

    public static void setStatusBarLight(Activity activity, boolean light) {
        setStatusBarLightMode(activity, light);
    }

    public static void setStatusBarStyle(Activity activity, boolean light) {
        setStatusBarLightMode(activity, light);
    }

    /** 恢复为默认的浅色图标 */
    public static void resetStatusBarMode(Activity activity) {
        // Equivalent to passing false, which clears only the light bit.
        setStatusBarLightMode(activity, false);
    }

    /**
     * Colors the system bar itself and leaves alone any tint view or content padding that
     * tintStatusBar may have added earlier.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** 用图片(例如渐变)作为状态栏背景 */
    public static void setStatusBarBackground(Activity activity, int drawableRes) {
        // Tinting with transparent first makes sure the view exists, is sized and the content is
        // padded. The drawable then replaces that view's background.
        StatusBarTintUtils.tintStatusBar(activity, Color.TRANSPARENT).setBackgroundResource(drawableRes);
    }

    /** 半透明状态栏, 内容延伸到状态栏下面 */
    public static void setTranslucentFlag(Activity activity, boolean translucent) {
        if (translucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Forwards to setTranslucentFlag.
     */
    public static void setTranslucentStatus(Activity activity, boolean translucent) {
        setTranslucentFlag(activity, translucent);
    }

    /** 去掉着色时给内容加的状态栏高度的上边距(进入全屏时) */
    public static void clearContentPadding(Activity activity) {
        // Sets only the top padding to 0. The tint view stays in place, so a caller may also need
        // to change its background.
        StatusBarTintUtils.setContentPaddingTop(activity, 0);
    }
}
