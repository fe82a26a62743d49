/*
 * Binds OtherShopKeeperShowActivity's views from the given root: it assigns the toolbar, app bar,
 * list, refresh layout, text and image fields, and sends clicks on the right button to the
 * activity's onClick through a debouncing listener. unbind clears all of those fields and removes
 * the click listener, and throws if called a second time.
 */
package com.example.xhc.zijidedian.view.activity.otherShopkeeper;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class OtherShopKeeperShowActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind and used as the already-cleared marker.
     */
    private OtherShopKeeperShowActivity target;

    /**
     * Only the right button gets a listener, so it is the only view kept for unbind.
     */
    private View rightButtonView;

    public OtherShopKeeperShowActivity_ViewBinding(OtherShopKeeperShowActivity target, View view) {
        this.target = target;
        target.mToolBar = Utils.findRequiredViewAsType(view, R.id.my_toolbar, "field 'mToolBar'", Toolbar.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(view, R.id.my_appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // The found view must implement RefreshLayout, or the lookup fails at bind time.
        target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mUserName = Utils.findRequiredViewAsType(view, R.id.tv_user_name, "field 'mUserName'", TextView.class);
        target.mAutograph = Utils.findRequiredViewAsType(view, R.id.tv_autograph, "field 'mAutograph'", TextView.class);
        target.mBackgroundView = Utils.findRequiredViewAsType(view, R.id.bg_image, "field 'mBackgroundView'", ImageView.class);
        target.mHeadImageView = Utils.findRequiredViewAsType(view, R.id.user_head_image, "field 'mHeadImageView'", ImageView.class);
        View rightBtn = Utils.findRequiredView(view, R.id.btn_right, "field 'mRightView' and method 'onClick'");
        target.mRightView = Utils.castView(rightBtn, R.id.btn_right, "field 'mRightView'", ImageView.class);
        rightButtonView = rightBtn;
        // Debounced so a quick double tap does not open the release screen twice.
        rightBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        OtherShopKeeperShowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mAppBarLayout = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mUserName = null;
        target.mAutograph = null;
        target.mBackgroundView = null;
        target.mHeadImageView = null;
        target.mRightView = null;

        // Detaching the listener drops its captured reference to the activity.
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
    }
}
