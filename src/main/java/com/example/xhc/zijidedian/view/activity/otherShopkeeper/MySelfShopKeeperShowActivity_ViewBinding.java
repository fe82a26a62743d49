/*
 * Binds MySelfShopKeeperShowActivity's annotated view fields to views found by id in the source
 * view, and routes clicks on btn_right to the activity's onClick through ButterKnife's
 * DebouncingOnClickListener, which drops clicks that arrive too close together. unbind undoes
 * this: it nulls each bound field, removes the click listener, and throws IllegalStateException if
 * called a second time.
 */
package com.example.xhc.zijidedian.view.activity.otherShopkeeper;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MySelfShopKeeperShowActivity_ViewBinding implements Unbinder {
  private MySelfShopKeeperShowActivity target;

  private View rightView;

  public MySelfShopKeeperShowActivity_ViewBinding(final MySelfShopKeeperShowActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has the
    // wrong type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolBar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.my_appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mAutograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph, "field 'mAutograph'", TextView.class);
    target.mBackgroundView = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'mBackgroundView'", ImageView.class);
    target.mHeadImageView = Utils.findRequiredViewAsType(source, R.id.user_head_image, "field 'mHeadImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mRightView' and method 'onClick'");
    target.mRightView = Utils.castView(view, R.id.btn_right, "field 'mRightView'", ImageView.class);
    // The button view is kept so unbind can remove its click listener.
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MySelfShopKeeperShowActivity target = this.target;
    // target doubles as the bound flag; it is cleared right after this check, so a second unbind
    // always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mAppBarLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mUserName = null;
    target.mAutograph = null;
    target.mBackgroundView = null;
    target.mHeadImageView = null;
    target.mRightView = null;

    rightView.setOnClickListener(null);
    rightView = null;
  }
}
