/*
 * Looks up NearbySellingFragment's label list, refresh layout and goods list by id in the source
 * view and assigns them to its fields. ButterKnife's required lookup fails if a view is missing or
 * of the wrong type. unbind nulls the stored target before clearing the fields, so a second unbind
 * call throws IllegalStateException.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class NearbySellingFragment_ViewBinding implements Unbinder {
  private NearbySellingFragment target;

  public NearbySellingFragment_ViewBinding(NearbySellingFragment target, View source) {
    this.target = target;

    target.mLabelRecyclerView = Utils.findRequiredViewAsType(source, R.id.label_recycler_view, "field 'mLabelRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mGoodsListRecyclerView = Utils.findRequiredViewAsType(source, R.id.goods_recycler_view, "field 'mGoodsListRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NearbySellingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelRecyclerView = null;
    target.mRefreshLayout = null;
    target.mGoodsListRecyclerView = null;
  }
}
