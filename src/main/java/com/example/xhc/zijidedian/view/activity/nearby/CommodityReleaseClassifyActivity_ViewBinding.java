/*
 * Connects CommodityReleaseClassifyActivity's bound fields and click handler to views found under
 * a given root view. The constructor looks up each required view by id, which fails if a view is
 * missing or has the wrong type. Clicks on the back icon go through a debouncing listener to
 * target.onClick. unbind clears those fields and the listener, and a second call throws
 * IllegalStateException.
 */
package com.example.xhc.zijidedian.view.activity.nearby;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class CommodityReleaseClassifyActivity_ViewBinding implements Unbinder {
  private CommodityReleaseClassifyActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View headLeftIconView;

  public CommodityReleaseClassifyActivity_ViewBinding(final CommodityReleaseClassifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitleView'", TextView.class);
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    target.mFirstLevelRecyclerView = Utils.findRequiredViewAsType(source, R.id.first_level_recycler_view, "field 'mFirstLevelRecyclerView'", RecyclerView.class);
    target.mSecondLevelRecyclerView = Utils.findRequiredViewAsType(source, R.id.second_level_recycler_view, "field 'mSecondLevelRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
    headLeftIconView = view;
    // DebouncingOnClickListener forwards to doClick, so rapid repeated taps on the back icon reach
    // onClick fewer times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CommodityReleaseClassifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call reaches the throw above.
    this.target = null;

    target.mTitleView = null;
    target.mRightView = null;
    target.mFirstLevelRecyclerView = null;
    target.mSecondLevelRecyclerView = null;

    headLeftIconView.setOnClickListener(null);
    headLeftIconView = null;
  }
}
