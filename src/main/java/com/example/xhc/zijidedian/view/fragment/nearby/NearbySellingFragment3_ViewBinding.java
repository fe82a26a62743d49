/*
 * Finds the tab layout, view pager, loading panel and failed panel of NearbySellingFragment3 by
 * resource id in the constructor, and nulls the same four fields in unbind. It assigns the
 * target's fields directly, so they must stay visible to this class.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.view.weight.viewpager.MyViewPager;

public class NearbySellingFragment3_ViewBinding implements Unbinder {
  private NearbySellingFragment3 target;

  public NearbySellingFragment3_ViewBinding(NearbySellingFragment3 target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the view is missing or has the wrong type,
    // so the layout must contain all four ids.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.label_layout, "field 'mTabLayout'", TabLayout.class);
    target.mSellingNearbyViewPager = Utils.findRequiredViewAsType(source, R.id.selling_nearby_view_pager, "field 'mSellingNearbyViewPager'", MyViewPager.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
    target.mLoadFailedLayout = Utils.findRequiredViewAsType(source, R.id.load_failed_layout, "field 'mLoadFailedLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NearbySellingFragment3 target = this.target;
    // Unbinding twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mSellingNearbyViewPager = null;
    target.mLoadingLayout = null;
    target.mLoadFailedLayout = null;
  }
}
