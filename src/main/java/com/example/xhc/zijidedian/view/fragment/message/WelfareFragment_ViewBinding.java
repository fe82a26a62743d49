/*
 * Connects WelfareFragment's four view fields to views in its inflated layout. The constructor
 * looks up each field's view by id in source and casts it to the field's type, and it fails with
 * the quoted field description if a view is missing or of another type. unbind sets the same
 * fields back to null and clears target, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.example.xhc.zijidedian.view.fragment.message;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.view.weight.webview.X5WebView;

public class WelfareFragment_ViewBinding implements Unbinder {
  private WelfareFragment target;

  public WelfareFragment_ViewBinding(WelfareFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.shopping_webview, "field 'mWebView'", X5WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
    target.mLoadFailedLayout = Utils.findRequiredViewAsType(source, R.id.load_failed_layout, "field 'mLoadFailedLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WelfareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.mLoadingLayout = null;
    target.mLoadFailedLayout = null;
  }
}
