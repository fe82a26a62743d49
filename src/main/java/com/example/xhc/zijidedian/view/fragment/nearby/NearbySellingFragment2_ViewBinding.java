/*
 * Finds the three views of NearbySellingFragment2 by resource id in the constructor and nulls them
 * again in unbind. It writes the target's fields directly, so those @BindView fields must not be
 * private.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class NearbySellingFragment2_ViewBinding implements Unbinder {
  private NearbySellingFragment2 target;

  public NearbySellingFragment2_ViewBinding(NearbySellingFragment2 target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type, so the layout must contain all three ids.
    target.mLabelRecyclerView = Utils.findRequiredViewAsType(source, R.id.label_recycler_view, "field 'mLabelRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mGoodsListRecyclerView = Utils.findRequiredViewAsType(source, R.id.goods_recycler_view, "field 'mGoodsListRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NearbySellingFragment2 target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelRecyclerView = null;
    target.mRefreshLayout = null;
    target.mGoodsListRecyclerView = null;
  }
}
