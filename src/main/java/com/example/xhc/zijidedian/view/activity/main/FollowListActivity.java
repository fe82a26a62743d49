/*
 * Shows a paged list of followed users and opens a user's shop page when one is tapped. initViews
 * reads the last known location and asks ShopPresenter for page 1 with a page size of 10. It also
 * wires pull-to-refresh and load-more so each requests the page held in pageIndex. Results return
 * through onSuccess or onError. onSuccess appends each page to the users list the adapter shows
 * and advances pageIndex, while a refresh resets pageIndex to 1 so the next success clears the
 * list first.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.network.bean.FollowersPageRequest;
import com.example.xhc.zijidedian.network.bean.UserInfoResponse;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.LocationHelper;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperActivity;
import com.example.xhc.zijidedian.view.adapter2.NearbyPeopleAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class FollowListActivity extends BaseActivity implements PersonalModel.FollowersCallback {

    @BindView(R.id.people_recycler_view)
    RecyclerView mPeopleRecyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.head_title)
    TextView mTitleView;
    @BindView(R.id.head_right_icon)
    TextView mRightView;
    @BindView(R.id.loading_layout)
    RelativeLayout mLoadingLayout;
    @BindView(R.id.load_failed_layout)
    RelativeLayout mLoadFailedLayout;

    private AppLogger log = AppLogger.withTag("FollowListActivity");
    /**
     * Next page to request, starting at 1. onSuccess advances it after each non-null page, so once
     * page 1 has loaded it is 2 and load-more asks for page 2.
     */
    private int pageIndex;
    private ShopPresenter presenter;
    /**
     * Coordinates sent with every request. They stay 0.0 when no location is found, because
     * onNotice only sets them from a non-null location.
     */
    private double longitude, latitude;
    /**
     * Backing list shared with the adapter and indexed by position in the item click handler.
     */
    private List<UserInfoResponse.UserInfo> users;
    private NearbyPeopleAdapter adapter;

    /**
     * Fills longitude and latitude from LocationHelper's location. A null location leaves the
     * earlier values, and any exception is printed and swallowed, so loading goes on without
     * coordinates.
     */
    private void onNotice() {
        try {
            LocationHelper locationHelper = LocationHelper.getInstance(this);
            Location location = locationHelper.getLocation();
            if (location == null) {
                return;
            }
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * After each of these three helpers, exactly one of the loading view, failure view and list is
     * visible.
     */
    private void showLoading(){
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadFailedLayout.setVisibility(View.GONE);
        mPeopleRecyclerView.setVisibility(View.GONE);
    }
    private void showLoadFailed(){
        mLoadingLayout.setVisibility(View.GONE);
        mLoadFailedLayout.setVisibility(View.VISIBLE);
        mPeopleRecyclerView.setVisibility(View.GONE);
    }

    private void showContent(){
        mLoadingLayout.setVisibility(View.GONE);
        mLoadFailedLayout.setVisibility(View.GONE);
        mPeopleRecyclerView.setVisibility(View.VISIBLE);
    }

    // 获取关注的人
    @Override
    public void onSuccess(ArrayList<UserInfoResponse.UserInfo> model) {
        showContent();
        if (model != null) {
            // A page index of 1 means this result answers the first request or a refresh, so the
            // old rows are dropped before the new page is appended.
            if (pageIndex == 1) {
                users.clear();
            }
            pageIndex++;
            users.addAll(model);
            adapter.setData(users);
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMore(1000);
        } else {
            // A null model is treated as the end of the data: refresh stops and load-more is
            // marked as having nothing more.
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onError(String reason) {
        log.debug("MyShopLog:     getFollowersFailed  reason = " + reason);
        // Stops both spinners, marks load-more as having no more data and shows the failure view.
        // pageIndex is left unchanged.
        mRefreshLayout.finishRefresh(1000);
        mRefreshLayout.finishLoadMore(1000);
        mRefreshLayout.finishLoadMoreWithNoMoreData();
        showLoadFailed();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_list;
    }

    @Override
    protected void initViews() {
        showLoading();
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitleView.setText(R.string.follow);
        mRightView.setVisibility(View.GONE);
        // Location is read before the first request so that its coordinates go into it.
        onNotice();
        pageIndex = 1;
        presenter = new ShopPresenter(this);
        presenter.setFollowersCallback(this);
        // The page size is fixed at "10" and every field is passed as a string. With no location,
        // both coordinates become "0.0".
        presenter.loadFollowers(new FollowersPageRequest("" + pageIndex, "10", "" + longitude, "" + latitude));
        //设置刷新
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets paging so that onSuccess clears the list when this result arrives.
                pageIndex = 1;
                presenter.loadFollowers(new FollowersPageRequest("" + pageIndex, "10", "" + longitude, "" + latitude));
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the page stored in pageIndex, which onSuccess advanced after the
                // previous page.
                presenter.loadFollowers(new FollowersPageRequest("" + pageIndex, "10", "" + longitude, "" + latitude));
            }
        });
        users = new ArrayList<>();
        // The adapter gets the same list that onSuccess fills and the click handler reads.
        adapter = new NearbyPeopleAdapter(this, users);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPeopleRecyclerView.setLayoutManager(layoutManager);
        mPeopleRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NearbyPeopleAdapter.NearbyPeopleClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes users, the list the adapter was given.
                UserInfoResponse.UserInfo userInfo = users.get(position);
                Intent intent = new Intent(FollowListActivity.this, ShopKeeperActivity.class);
                // Passes the followed user's id to ShopKeeperActivity under the "access_uid" key.
                intent.putExtra("access_uid", userInfo.getFollowUserId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.head_left_icon})
    public void onClick(View v) {
        // Only the back icon is bound to this handler, and it closes the activity.
        switch (v.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
            default:
                break;
        }
    }


}
