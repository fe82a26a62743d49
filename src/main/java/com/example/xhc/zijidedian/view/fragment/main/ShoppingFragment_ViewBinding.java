/*
 * Binds ShoppingFragment's header views, web view and progress bar to views looked up by id in the
 * source view, checking each one's type. unbind nulls all six fields and drops the target. No
 * click listeners are set here, so the fragment wires its left button itself.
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

public class ShoppingFragment_ViewBinding implements Unbinder {
  private ShoppingFragment target;

  /**
   * Each lookup throws if the id is missing or the view has another type, and the message names
   * the field.
   */
  public ShoppingFragment_ViewBinding(ShoppingFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    target.mLeftBtn = Utils.findRequiredViewAsType(source, R.id.head_left_icon, "field 'mLeftBtn'", ImageView.class);
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightBtn'", TextView.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_view_background, "field 'mHeadLayout'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.shopping_webview, "field 'mWebView'", X5WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ShoppingFragment target = this.target;
    // A second unbind finds target null and throws, so bindings are cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;
    target.mHeadLayout = null;
    target.mWebView = null;
    target.mProgressBar = null;
  }
}
