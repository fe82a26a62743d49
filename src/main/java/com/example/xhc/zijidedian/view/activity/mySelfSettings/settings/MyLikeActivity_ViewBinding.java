/*
 * ButterKnife binding for MyLikeActivity. It finds the recycler, the refresh layout, the title,
 * the right-hand text and the two status panels, assigns them to the activity's fields, and sends
 * the back icon's clicks to onClick. unbind reverses all of this and may run only once.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MyLikeActivity_ViewBinding implements Unbinder {
    private MyLikeActivity target;

    private View viewHeadLeftIcon;

    public MyLikeActivity_ViewBinding(final MyLikeActivity target, View source) {
        this.target = target;

        View view;
        target.mPeopleRecyclerView = Utils.findRequiredViewAsType(source, R.id.people_recycler_view, "field 'mPeopleRecyclerView'", RecyclerView.class);
        // RefreshLayout is an interface, so the lookup casts the found view to it and throws
        // IllegalStateException if the view does not implement it.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitleView'", TextView.class);
        target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
        target.mLoadFailedLayout = Utils.findRequiredViewAsType(source, R.id.load_failed_layout, "field 'mLoadFailedLayout'", RelativeLayout.class);
        // The back icon is bound only as a click target. It is kept in viewHeadLeftIcon so that
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
        viewHeadLeftIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyLikeActivity target = this.target;
        // target is cleared first, so a second unbind throws here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPeopleRecyclerView = null;
        target.mRefreshLayout = null;
        target.mTitleView = null;
        target.mRightView = null;
        target.mLoadingLayout = null;
        target.mLoadFailedLayout = null;

        // Removing the listener stops the back icon from holding the activity through the
        // anonymous listener.
        viewHeadLeftIcon.setOnClickListener(null);
        viewHeadLeftIcon = null;
    }
}
