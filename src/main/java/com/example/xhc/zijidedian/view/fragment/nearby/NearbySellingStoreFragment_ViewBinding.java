/*
 * Looks up NearbySellingStoreFragment's refresh layout and goods list by id in the source view and
 * assigns them to its fields. ButterKnife's required lookup fails if either view is missing or of
 * the wrong type. unbind clears both fields and nulls the stored target first, so calling it again
 * throws IllegalStateException.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class NearbySellingStoreFragment_ViewBinding implements Unbinder {
  private NearbySellingStoreFragment target;

  public NearbySellingStoreFragment_ViewBinding(NearbySellingStoreFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mGoodsListRecyclerView = Utils.findRequiredViewAsType(source, R.id.goods_recycler_view, "field 'mGoodsListRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NearbySellingStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mGoodsListRecyclerView = null;
  }
}
