/*
 * Connects the fragment's two view fields to the views with matching ids in the inflated layout
 * and clears them on unbind. Each lookup fails if its view is missing or has the wrong type.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class NearbyAttentionFragment_ViewBinding implements Unbinder {
  private NearbyAttentionFragment target;

  public NearbyAttentionFragment_ViewBinding(NearbyAttentionFragment target, View source) {
    this.target = target;

    target.mHotRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_recycler_view, "field 'mHotRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    NearbyAttentionFragment target = this.target;
    // Unbinding is allowed only once; a second call throws because the target reference has
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHotRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
