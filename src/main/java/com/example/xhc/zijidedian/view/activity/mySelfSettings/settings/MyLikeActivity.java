/*
 * Shows the users the current user has liked as a paged list of 10 per page. Pages are loaded
 * through ShopPresenter, and results come back through onSuccess or onError. pageNum is the next
 * page to request: it starts at 1, pull-to-refresh resets it to 1, each non-null result advances
 * it by one, and load-more simply asks for pageNum again. Page 1 replaces the contents of the
 * users list and later pages append to it; the adapter is given that same list. Tapping a row
 * opens that user's shop page.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.network.bean.MyLikeUserResponse;
import com.example.xhc.zijidedian.network.bean.PageNumRequest;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.view.adapter.MyLikeUserAdapter;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看自己like的人
 */

public class MyLikeActivity extends BaseActivity implements PersonalModel.LikeUserSecondCallback {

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

    private ShopPresenter shopPresenter;
    private MyLikeUserAdapter adapter;
    private List<MyLikeUserResponse.MyLikeUserInfo> users;
    /**
     * The next page to fetch, not the last page fetched. onError compares it with 1 to tell a
     * first-page failure from a later one.
     */
    private int pageNum;

    private AppLogger logger = AppLogger.withTag("MyLikeActivity");

    /**
     * Each of the three state helpers shows one panel and hides the other two, so exactly one is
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

    private void showList(){
        mLoadingLayout.setVisibility(View.GONE);
        mLoadFailedLayout.setVisibility(View.GONE);
        mPeopleRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_list;
    }

    @Override
    protected void initViews() {
        showLoading();
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitleView.setText(R.string.people_i_like);
        mRightView.setVisibility(View.GONE);
        pageNum = 1;
        shopPresenter = new ShopPresenter(this);
        shopPresenter.setLikeUserSecondCallback(this);
        // The first request asks for page "1" with a size of "10". The loading panel stays up
        // until a callback arrives.
        shopPresenter.loadSecondLikeUsers(new PageNumRequest("" + pageNum, "10"));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // pageNum is reset before the request so that onSuccess treats the answer as page
                // 1 and clears the old rows.
                pageNum = 1;
                shopPresenter.loadSecondLikeUsers(new PageNumRequest("" + pageNum, "10"));
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // There is no increment here because onSuccess has already advanced pageNum. For
                // example, after page 1 loads pageNum is 2, so this asks for page 2, and its
                // success makes pageNum 3.
                shopPresenter.loadSecondLikeUsers(new PageNumRequest("" + pageNum, "10"));
            }
        });
        users = new ArrayList<>();
        // The adapter gets the same list object that onSuccess fills, and it is handed that list
        // again after each load.
        adapter = new MyLikeUserAdapter(this, users);
        mPeopleRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mPeopleRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyLikeUserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes users directly, so it has to match the adapter's row order.
                MyLikeUserResponse.MyLikeUserInfo info = users.get(position);
                Intent intent = new Intent(MyLikeActivity.this, ShopKeeperActivity.class);
                // The liked user's id is passed to the shop page under "access_uid".
                intent.putExtra("access_uid", info.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initListeners() {
    }

    @OnClick({R.id.head_left_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
        }
    }

    @Override
    public void onError(String reason) {
        logger.debug("MyShopLog:     onGetMyLikeFailed  reason = " + reason);
        // A later page that fails leaves the loaded pages shown, and load more can be tried again.
        if (pageNum > 1) {
            mRefreshLayout.finishLoadMore(1000);
            return;
        }
        // When page 1 fails, on the first load or on a refresh, the failed panel replaces the list
        // even if rows from an earlier load are still held.
        showLoadFailed();
        mRefreshLayout.finishRefresh(1000);
        mRefreshLayout.finishLoadMore(1000);
        // Marks the data as exhausted, so load-more is not offered after a first-page failure.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onSuccess(ArrayList<MyLikeUserResponse.MyLikeUserInfo> likeUsers) {
        // The list panel is shown on every success, even when the page comes back empty or null.
        showList();
        // A null list is treated as the end of the data: the refresh ends and load-more is
        // switched off.
        if (likeUsers != null){
            if (pageNum == 1){
                users.clear();
            }
            // An empty but non-null list still advances pageNum and leaves load-more enabled.
            pageNum++;
            users.addAll(likeUsers);
            adapter.setUsers(users);
            // Both finish calls run because this one callback answers both refresh and load-more.
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMore(1000);
        } else {
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
