/*
 * Binds the product detail screen's header views, web view and progress bar into the activity's
 * fields by id, failing at once if a required view is missing or of another type. unbind() drops
 * those references and can run only once.
 */
package com.example.xhc.zijidedian.view.activity.nearby;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.view.weight.webview.X5WebView;

public class ProductDetailWebViewActivity_ViewBinding implements Unbinder {
  private ProductDetailWebViewActivity target;

  public ProductDetailWebViewActivity_ViewBinding(ProductDetailWebViewActivity target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    target.mLeftBtn = Utils.findRequiredViewAsType(source, R.id.head_left_icon, "field 'mLeftBtn'", ImageView.class);
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightBtn'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.shopping_webview, "field 'mWebView'", X5WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind() throws IllegalStateException;
    // no listeners were attached, so nulling the fields is all there is to undo.
    ProductDetailWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;
    target.mWebView = null;
    target.mProgressBar = null;
  }
}
