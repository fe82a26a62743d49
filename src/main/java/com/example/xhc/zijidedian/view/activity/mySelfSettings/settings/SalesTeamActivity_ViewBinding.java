/*
 * Fills the five view fields of SalesTeamActivity from the shared web page layout and sets them to
 * null on unbind. Each lookup is required, so a missing id or a wrong view type fails at bind
 * time.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.view.weight.webview.X5WebView;

/**
 * Binds the title bar, the web view and its progress bar.
 */
public class SalesTeamActivity_ViewBinding implements Unbinder {

    private SalesTeamActivity target;

    public SalesTeamActivity_ViewBinding(SalesTeamActivity target, View source) {
        // The target is kept so that unbind can clear the same fields later.
        this.target = target;

        target.mLeftView = Utils.findRequiredViewAsType(source, R.id.head_left_icon, "field 'mLeftView'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitleView'", TextView.class);
        target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", ImageView.class);
        // mWebView is typed X5WebView, so the view in the layout must be of that class.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.shopping_webview, "field 'mWebView'", X5WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SalesTeamActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        target.mLeftView = null;
        target.mTitleView = null;
        target.mRightView = null;
        target.mWebView = null;
        target.mProgressBar = null;
    }
}
