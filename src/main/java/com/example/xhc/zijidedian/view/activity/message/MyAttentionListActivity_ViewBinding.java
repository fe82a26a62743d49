/*
 * Connects MyAttentionListActivity's annotated view fields to the inflated layout and sends
 * back-icon clicks to its onClick. unbind nulls those fields and detaches the click listener.
 * Every lookup is required, so the layout must already be set and must contain each id. The
 * binding is single-use: after unbind, target is null and a repeated unbind throws.
 */
package com.example.xhc.zijidedian.view.activity.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MyAttentionListActivity_ViewBinding implements Unbinder {
    private MyAttentionListActivity target;

    private View headLeftIconView;

    public MyAttentionListActivity_ViewBinding(final MyAttentionListActivity target, View source) {
        this.target = target;

        View view;
        // The field name passed with each lookup appears in the error when a view is absent or of
        // the wrong type.
        target.mPeopleRecyclerView = Utils.findRequiredViewAsType(source, R.id.people_recycler_view, "field 'mPeopleRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitleView'", TextView.class);
        target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
        target.mLoadFailedLayout = Utils.findRequiredViewAsType(source, R.id.load_failed_layout, "field 'mLoadFailedLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
        headLeftIconView = view;
        // Debouncing ignores quick repeat taps, so a double tap on back calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyAttentionListActivity target = this.target;
        // Enforces single use: a second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPeopleRecyclerView = null;
        target.mRefreshLayout = null;
        target.mTitleView = null;
        target.mRightView = null;
        target.mLoadingLayout = null;
        target.mLoadFailedLayout = null;

        // Removing the listener ends the anonymous class's reference to the activity it captured.
        headLeftIconView.setOnClickListener(null);
        headLeftIconView = null;
    }
}
