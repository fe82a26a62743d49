/*
 * Binds BookCityFragment's header views, web view, progress bar, and loading and failure layouts
 * by id, and clears all eight fields in unbind. Each lookup in the constructor throws if the id is
 * missing or the view has another type, so the layout and the fragment must stay in step. The
 * target field doubles as the bound flag, so unbind can run once and a second call throws.
 */
package com.example.xhc.zijidedian.view.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.view.weight.webview.X5WebView;

public class BookCityFragment_ViewBinding implements Unbinder {
    private BookCityFragment target;

    public BookCityFragment_ViewBinding(BookCityFragment target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitleView'", TextView.class);
        target.mLeftView = Utils.findRequiredViewAsType(source, R.id.head_left_icon, "field 'mLeftView'", ImageView.class);
        target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
        target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_view_background, "field 'mHeadLayout'", RelativeLayout.class);
        // The web view is looked up as X5WebView, so the layout must declare that class for this
        // id.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.shopping_webview, "field 'mWebView'", X5WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
        target.mLoadFailedLayout = Utils.findRequiredViewAsType(source, R.id.load_failed_layout, "field 'mLoadFailedLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BookCityFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mLeftView = null;
        target.mRightView = null;
        target.mHeadLayout = null;
        // This only drops the field. The fragment's own onDestroyView destroys the web view while
        // the field is still set.
        target.mWebView = null;
        target.mProgressBar = null;
        target.mLoadingLayout = null;
        target.mLoadFailedLayout = null;
    }
}
