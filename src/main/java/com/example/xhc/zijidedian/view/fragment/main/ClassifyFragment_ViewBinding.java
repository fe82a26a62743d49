/*
 * Fills ClassifyFragment's eight annotated view fields from the inflated layout in the constructor
 * and sets them back to null in unbind. No listeners are attached here; ClassifyFragment sets its
 * own in initViews. unbind works once, and a second call throws IllegalStateException.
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

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitleView'", TextView.class);
    target.mLeftView = Utils.findRequiredViewAsType(source, R.id.head_left_icon, "field 'mLeftView'", ImageView.class);
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_view_background, "field 'mHeadLayout'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.shopping_webview, "field 'mWebView'", X5WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
    target.mLoadFailedLayout = Utils.findRequiredViewAsType(source, R.id.load_failed_layout, "field 'mLoadFailedLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the check above instead of touching the
    // fragment again.
    this.target = null;

    target.mTitleView = null;
    target.mLeftView = null;
    target.mRightView = null;
    target.mHeadLayout = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mLoadingLayout = null;
    target.mLoadFailedLayout = null;
  }
}
