/*
 * Butter Knife binding for ShopKeeperGoodsShelvesActivity. The constructor looks up six views by
 * id in the given root and stores them in the activity's fields. findRequiredViewAsType throws
 * when a view is missing or has the wrong type, so a layout without any of these ids fails at bind
 * time. unbind sets every field to null and can run only once.
 */
package com.example.xhc.zijidedian.view.activity.otherShopkeeper;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.view.weight.webview.X5WebView;

public class ShopKeeperGoodsShelvesActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. unbind sets it to null to mark the bindings as cleared.
   */
  private ShopKeeperGoodsShelvesActivity target;

  public ShopKeeperGoodsShelvesActivity_ViewBinding(ShopKeeperGoodsShelvesActivity target,
      View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitleView'", TextView.class);
    target.mLeftBtn = Utils.findRequiredViewAsType(source, R.id.head_left_icon, "field 'mLeftBtn'", ImageView.class);
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_view_background, "field 'mHeadLayout'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.shopping_webview, "field 'mWebView'", X5WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ShopKeeperGoodsShelvesActivity target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds views after unbinding.
    target.mTitleView = null;
    target.mLeftBtn = null;
    target.mRightView = null;
    target.mHeadLayout = null;
    target.mWebView = null;
    target.mProgressBar = null;
  }
}
