/*
 * Connects the refresh layout and the goods RecyclerView fields of NearbySellingViewPagerFragment
 * to views found in its inflated layout, and unbind sets them back to null.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class NearbySellingViewPagerFragment_ViewBinding implements Unbinder {
  private NearbySellingViewPagerFragment target;

  public NearbySellingViewPagerFragment_ViewBinding(NearbySellingViewPagerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, and its message names the field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mGoodsListRecyclerView = Utils.findRequiredViewAsType(source, R.id.goods_recycler_view, "field 'mGoodsListRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NearbySellingViewPagerFragment target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mGoodsListRecyclerView = null;
  }
}
