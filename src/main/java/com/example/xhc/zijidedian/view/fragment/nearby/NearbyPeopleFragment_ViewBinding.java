/*
 * Connects NearbyPeopleFragment's two view fields to the views with ids people_recycler_view and
 * refresh_layout in the inflated layout, and clears them again on unbind.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class NearbyPeopleFragment_ViewBinding implements Unbinder {
    private NearbyPeopleFragment target;

    public NearbyPeopleFragment_ViewBinding(NearbyPeopleFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from the source view, so a layout without either view fails
        // at bind time.
        target.mPeopleRecyclerView = Utils.findRequiredViewAsType(source, R.id.people_recycler_view, "field 'mPeopleRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        NearbyPeopleFragment target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPeopleRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
