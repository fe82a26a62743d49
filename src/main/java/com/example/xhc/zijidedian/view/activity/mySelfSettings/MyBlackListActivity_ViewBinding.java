/*
 * ButterKnife binding that assigns MyBlackListActivity's four view fields from the inflated layout
 * and nulls them again on unbind; it attaches no click handlers.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MyBlackListActivity_ViewBinding implements Unbinder {

    private MyBlackListActivity target;

    public MyBlackListActivity_ViewBinding(MyBlackListActivity target, View source) {

        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the requested type, and
        // names the field in the message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
        target.mBlackListView = Utils.findRequiredViewAsType(source, R.id.black_list_recyclerview, "field 'mBlackListView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mNoBlackListView = Utils.findRequiredViewAsType(source, R.id.none_black_list, "field 'mNoBlackListView'", TextView.class);
    }

    @Override
    public void unbind() {

        MyBlackListActivity target = this.target;
        // A second unbind fails fast instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mBlackListView = null;
        target.mRefreshLayout = null;
        target.mNoBlackListView = null;
    }
}
