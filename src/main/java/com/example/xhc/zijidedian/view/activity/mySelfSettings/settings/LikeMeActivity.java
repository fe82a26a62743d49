/*
 * Shows a paged list of users fetched through ShopPresenter, with pull-to-refresh and load-more.
 * initViews shows the loading layout, registers this activity as the presenter's callback and
 * requests page 1 with a page size of 10. Refresh and load-more request again using the shared
 * pageNo counter. onSuccess and onError switch between the loading, failed and list layouts and
 * close the refresh header and footer. Tapping a row opens ShopKeeperActivity with that row's id
 * as "access_uid".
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
import com.example.xhc.zijidedian.personal.PersonalModel.LikeUserListCallback;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.network.bean.MyLikeUserResponse;
import com.example.xhc.zijidedian.network.bean.PageNumRequest;
import com.example.xhc.zijidedian.view.adapter.MyLikeUserAdapter;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperActivity;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class LikeMeActivity extends BaseActivity
        implements LikeUserListCallback {

    @BindView(R.id.head_title)
    TextView mTitleView;

    @BindView(R.id.head_right_icon)
    TextView mRightView;

    @BindView(R.id.load_failed_layout)
    RelativeLayout mLoadFailedLayout;

    @BindView(R.id.loading_layout)
    RelativeLayout mLoadingLayout;

    @BindView(R.id.refresh_layout)
    com.scwang.smartrefresh.layout.api.RefreshLayout mRefreshLayout;

    @BindView(R.id.people_recycler_view)
    RecyclerView mPeopleRecyclerView;

    private MyLikeUserAdapter adapter;
    private List<MyLikeUserResponse.MyLikeUserInfo> userList;
    private ShopPresenter presenter;
    /**
     * Number of the next page to request, starting at 1. onSuccess advances it after each non-null
     * result and refresh resets it to 1, so page 1 is the only page that replaces the list instead
     * of appending to it.
     */
    private int pageNo;

    private AppLogger logger = AppLogger.withTag("LikeMeActivity");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_list;
    }

    @Override
    protected void initViews() {
        showLoading();
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitleView.setText(R.string.people_like_me);
        mRightView.setVisibility(View.GONE);

        pageNo = 1;
        presenter = new ShopPresenter(LikeMeActivity.this);
        // The callback must be set before loadLikeUsers is called, because onSuccess or onError is
        // how the result comes back.
        presenter.setLikeUserCallback(this);
        presenter.loadLikeUsers(new PageNumRequest(pageNo + "", "10"));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout j) {
                // Resetting to 1 makes the next onSuccess clear userList. For example, after three
                // pages (pageNo 4) a refresh asks for page "1", and the old rows are dropped when
                // it arrives.
                pageNo = 1;
                presenter.loadLikeUsers(new PageNumRequest(pageNo + "", "10"));
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout j) {
                // There is no increment here: pageNo already points at the next page because
                // onSuccess advanced it after the last load.
                presenter.loadLikeUsers(new PageNumRequest(pageNo + "", "10"));
            }
        });

        userList = new ArrayList<>();
        // The adapter is built over the same userList that onSuccess fills and onItemClick
        // indexes, so a row position maps directly to an entry of this list.
        adapter = new MyLikeUserAdapter(this, userList);

        mPeopleRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        mPeopleRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyLikeUserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MyLikeUserResponse.MyLikeUserInfo info = userList.get(position);
                Intent intent = new Intent(LikeMeActivity.this, ShopKeeperActivity.class);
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

    private void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadFailedLayout.setVisibility(View.GONE);
        mPeopleRecyclerView.setVisibility(View.GONE);
    }

    private void showLoadFailed() {
        mLoadingLayout.setVisibility(View.GONE);
        mLoadFailedLayout.setVisibility(View.VISIBLE);
        mPeopleRecyclerView.setVisibility(View.GONE);
    }

    private void showList() {
        mLoadingLayout.setVisibility(View.GONE);
        mLoadFailedLayout.setVisibility(View.GONE);
        mPeopleRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(ArrayList<MyLikeUserResponse.MyLikeUserInfo> infoArrayList) {
        showList();
        if (infoArrayList != null) {
            // Only the first page replaces the rows; later pages append. A non-null but empty list
            // still advances pageNo.
            if (pageNo == 1) {
                userList.clear();
            }
            pageNo++;
            userList.addAll(infoArrayList);
            adapter.setUsers(userList);
            // Both finish calls are made because the response may answer either a refresh or a
            // load-more. The 1000 is the delay passed to the refresh layout.
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMore(1000);
        } else {
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onError(String errorMsg) {
        logger.debug("MyShopLog:     onGetLikeMeFailed  reason = " + errorMsg);
        // A later page that fails leaves the loaded pages shown, and load more can be tried again.
        if (pageNo > 1) {
            mRefreshLayout.finishLoadMore(1000);
            return;
        }
        // Reached when the first page fails. This includes a refresh that reset pageNo to 1 after
        // earlier pages had loaded, so the failed layout then replaces the list.
        showLoadFailed();
        mRefreshLayout.finishRefresh(1000);
        mRefreshLayout.finishLoadMore(1000);
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

}
