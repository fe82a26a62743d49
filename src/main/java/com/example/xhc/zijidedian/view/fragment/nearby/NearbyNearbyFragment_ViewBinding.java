/*
 * Connects NearbyNearbyFragment's two view fields to the views with ids hot_recycler_view and
 * refresh_layout in the inflated layout, and clears them again on unbind.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class NearbyNearbyFragment_ViewBinding implements Unbinder {
    private NearbyNearbyFragment target;

    public NearbyNearbyFragment_ViewBinding(NearbyNearbyFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from the source view, so a layout without either view fails
        // at bind time.
        target.mHotRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_recycler_view, "field 'mHotRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        NearbyNearbyFragment target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHotRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
