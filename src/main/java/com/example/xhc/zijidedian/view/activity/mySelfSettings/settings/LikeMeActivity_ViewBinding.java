/*
 * Connects LikeMeActivity's view fields to the inflated layout and wires its back-arrow click. The
 * constructor looks up each required view by id, stores it on the target, and routes
 * head_left_icon clicks through a DebouncingOnClickListener to target.onClick. unbind undoes this
 * once: it clears the target's fields and detaches the click listener. A second call to unbind
 * throws IllegalStateException.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LikeMeActivity_ViewBinding implements Unbinder {
  private LikeMeActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View headLeftIconView;

  public LikeMeActivity_ViewBinding(final LikeMeActivity target, View source) {
    this.target = target;

    View view;
    target.mPeopleRecyclerView = Utils.findRequiredViewAsType(source, R.id.people_recycler_view, "field 'mPeopleRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitleView'", TextView.class);
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
    target.mLoadFailedLayout = Utils.findRequiredViewAsType(source, R.id.load_failed_layout, "field 'mLoadFailedLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
    headLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LikeMeActivity target = this.target;
    // target is null only after an earlier unbind, so this guards against clearing the bindings
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPeopleRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTitleView = null;
    target.mRightView = null;
    target.mLoadingLayout = null;
    target.mLoadFailedLayout = null;

    headLeftIconView.setOnClickListener(null);
    headLeftIconView = null;
  }
}
