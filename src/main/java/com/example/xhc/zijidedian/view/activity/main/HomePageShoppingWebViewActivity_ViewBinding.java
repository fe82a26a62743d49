/*
 * Fills the five view fields of HomePageShoppingWebViewActivity from its layout and clears them
 * again on unbind. Each lookup is required, so a layout that lacks one of these ids, or holds a
 * view of another type, fails at bind time with the quoted field name. After unbind the activity's
 * view fields are null, which is why its callbacks check mProgressBar, mRightView and mTitleView
 * for null.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.view.weight.webview.X5WebView;

public class HomePageShoppingWebViewActivity_ViewBinding implements Unbinder {

    private HomePageShoppingWebViewActivity target;

    public HomePageShoppingWebViewActivity_ViewBinding(HomePageShoppingWebViewActivity target, View source) {
        this.target = target;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.shopping_webview, "field 'mWebView'", X5WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
        target.mLeftView = Utils.findRequiredViewAsType(source, R.id.head_left_icon, "field 'mLeftView'", ImageView.class);
        target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitleView'", TextView.class);
    }

    @Override
    public void unbind() {
        HomePageShoppingWebViewActivity target = this.target;
        // Unbind works only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mProgressBar = null;
        target.mLeftView = null;
        target.mRightView = null;
        target.mTitleView = null;
    }
}
