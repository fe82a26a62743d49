/*
 * Binds FollowFragment's refresh layout, recycler view and empty-state text by id when the view is
 * created. unbind clears those fields again and throws if it is called twice.
 */
package com.example.xhc.zijidedian.view.fragment.chattingAndConcerned;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class FollowFragment_ViewBinding implements Unbinder{
    private FollowFragment target;

    public FollowFragment_ViewBinding(final FollowFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // Each lookup throws if the id is absent from the layout or the view has another type.
        target.mNoneFollowView = Utils.findRequiredViewAsType(source, R.id.tv_none_follow, "field 'mNoneFollowView'", TextView.class);
    }

    @Override
    public void unbind() {
        FollowFragment target = this.target;
        // A null target means unbind has already cleared the bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mNoneFollowView = null;
    }
}
