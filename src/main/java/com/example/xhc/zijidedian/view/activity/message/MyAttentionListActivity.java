/*
 * Shows a paged, refreshable list of the users the current user follows, fetched through
 * ShopPresenter, and lets each row toggle its follow state through MessagePresenter. initViews
 * requests page 1 with a page size of 10 and wires refresh and load-more. onSuccess and onError
 * switch between the loading, failed and content layouts, and page and users hold the paging state
 * shared between callbacks and listeners. A row tap opens that user's ShopKeeperActivity, and the
 * follow button sends a praise-and-attention request whose result updates the row's isAttention
 * flag.
 */
package com.example.xhc.zijidedian.view.activity.message;

import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.nearby.model.MessagePresenter;
import com.example.xhc.zijidedian.nearby.model.NearbyModel;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.LocationHelper;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.network.bean.MessageNumInfoBean;
import com.example.xhc.zijidedian.network.bean.MyLikeUserResponse;
import com.example.xhc.zijidedian.network.bean.PageNumRequest;
import com.example.xhc.zijidedian.network.bean.nearby.PraiseAndAttentionCommentRequest;
import com.example.xhc.zijidedian.view.adapter2.NearbyPeopleListAdapter;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyAttentionListActivity extends BaseActivity implements NearbyModel.OperationListener, PersonalModel.LikeUserListCallback {

    @BindView(R.id.loading_layout)
    RelativeLayout mLoadingLayout;
    @BindView(R.id.load_failed_layout)
    RelativeLayout mLoadFailedLayout;
    private AppLogger logger = AppLogger.withTag("MyAttentionListActivity");
    @BindView(R.id.people_recycler_view)
    RecyclerView mPeopleRecyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.head_title)
    TextView mTitleView;
    @BindView(R.id.head_right_icon)
    TextView mRightView;

    /**
     * Next page to request: 1 at the start and after a refresh, and incremented by onSuccess for
     * each non-null list. So the first page leaves it at 2, and the second load-more asks for page
     * 3.
     */
    private int page;
    private double longitude;
    private double latitude;

    private ShopPresenter presenter;
    private NearbyPeopleListAdapter adapter;
    private MessagePresenter attentionPresenter;
    /**
     * Action code of the latest follow-button tap. It keeps its previous value (0 before any tap)
     * when isAttention is neither Y nor N.
     */
    private int attentionAction;

    /**
     * Row data shared with the adapter; the positions that adapter callbacks pass in index into
     * it.
     */
    private List<MyLikeUserResponse.MyLikeUserInfo> users;

    /**
     * Copies the current location into longitude and latitude, keeping the old values when the
     * location is null. Exceptions are printed and swallowed.
     */
    private void onNotice() {
        try {
            Location location = LocationHelper.getInstance(MyAttentionListActivity.this).getLocation();
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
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

    private void showContent() {
        mLoadingLayout.setVisibility(View.GONE);
        mLoadFailedLayout.setVisibility(View.GONE);
        mPeopleRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(ArrayList<MyLikeUserResponse.MyLikeUserInfo> userInfoList) {
        showContent();
        logger.debug("lmn  ==>>  获取关注列表成功  userInfoList.toString = "+userInfoList);

        if (userInfoList != null) {
            // Page 1 replaces the rows, so a refresh discards the old list; later pages append.
            if (page == 1) {
                users.clear();
            }
            page++;
            users.addAll(userInfoList);
            adapter.setPeople(users);
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMore(1000);
            // An empty list, like a null one below, puts the footer into its no-more-data state
            // and stops further load-more.
            if (userInfoList.size() == 0) {
                mRefreshLayout.finishRefresh(1000);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // After every successful page the unread state is fetched. Its failures reach onFailed as
        // a toast, and its success reaches onSucceeded, which does nothing.
        attentionPresenter.fetchUnreadState();
        attentionPresenter.setOperationListener(MyAttentionListActivity.this);

    }

    @Override
    public void onError(String reason) {
        logger.debug("MyShopLog:     getFollowersFailed  reason = " + reason);
        mRefreshLayout.finishLoadMore(1000);
        mRefreshLayout.finishRefresh(1000);
        // This exact reason text is handled as an empty result: the list is shown and paging
        // stops, instead of the failure layout appearing.
        if ("暂无关注的人".equals(reason)) {
            showContent();
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else if (page == 1) {
            // A later page that fails leaves the loaded pages shown.
            showLoadFailed();
        }
    }

    @Override
    public void onFailed(String reason) {
        // Failures reported through OperationListener are shown as a toast with the given reason.
        ViewUtils.showToast(this, reason);
    }


    @Override
    public void onSucceeded(String reason) {

    }

    /**
     * Receives MessageNumInfoBean posts between initViews and onDestroy; the body ignores them.
     */
    @Subscribe
    public void onUpdateMesssageUnreadMsg(MessageNumInfoBean notice) {
    }

    @Override
    protected int getLayoutId() {
        // This layout must hold every view that MyAttentionListActivity_ViewBinding requires.
        return R.layout.activity_attention_list;
    }

    @Override
    protected void initViews() {
        // The isRegistered guard prevents a double registration, which EventBus throws on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showLoading();
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitleView.setText(R.string.follow);
        mRightView.setVisibility(View.GONE);
        onNotice();

        page = 1;
        presenter = new ShopPresenter(this);
        attentionPresenter = new MessagePresenter(this);
        presenter.setLikeUserCallback(this);

        // Page number and page size travel as strings, with 10 rows per page.
        presenter.loadLikeUsers(new PageNumRequest(page + "", "10"));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                presenter.loadLikeUsers(new PageNumRequest(page + "", "10"));
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses page as already advanced by onSuccess, so it asks for the page after the
                // last one delivered.
                presenter.loadLikeUsers(new PageNumRequest(page + "", "10"));
            }
        });
        users = new ArrayList<>();
        adapter = new NearbyPeopleListAdapter(MyAttentionListActivity.this, users);
        mPeopleRecyclerView.setLayoutManager(new LinearLayoutManager(MyAttentionListActivity.this, LinearLayoutManager.VERTICAL, false));
        mPeopleRecyclerView.setAdapter(adapter);
        adapter.setPeopleClickListener(new NearbyPeopleListAdapter.OnPersonClickListener() {
            @Override
            public void onPersonClick(int position) {
                // The position indexes users, the list the adapter was built with.
                MyLikeUserResponse.MyLikeUserInfo user = users.get(position);
                Intent intent = new Intent(MyAttentionListActivity.this, ShopKeeperActivity.class);
                intent.putExtra("access_uid", user.getId());
                startActivity(intent);
            }
        });

        adapter.setAttentionListener(new NearbyPeopleListAdapter.OnAttentionListener() {
            @Override
            public void onAttentionClick(final int position) {
                // Ignores taps while the list is null or empty.
                if(users!=null&&users.size()>0) {
                    final MyLikeUserResponse.MyLikeUserInfo userInfo = users.get(position);
                    String isAttention = users.get(position).getIsAttention();
                    // Action code: 5 when already followed, 4 when not
                    if ("Y".equals(isAttention)) {
                        attentionAction = 5;
                    } else if ("N".equals(isAttention)) {
                        attentionAction = 4;
                    }
                            // The user id fills three fields of the request, with type 1 and empty
                            // strings for the rest; attentionAction is also passed on its own.
                            attentionPresenter.praiseAndAttentionComment(new PraiseAndAttentionCommentRequest(attentionAction, userInfo.getId(), "", 1, userInfo.getId(), userInfo.getId(), ""), attentionAction);

                            // Set after the request on each tap. The listener captures this tap's
                            // position, and that is the row its callbacks change.
                            attentionPresenter.setPraiseListener(new NearbyModel.PraiseListener() {


                                @Override
                                public void onLikeCountUpdated(String id, int likeCount, String message) {

                                }

                                @Override
                                public void onCancelSucceeded(String id, String message) {
                                    // Only a message equal to this literal counts as success. The
                                    // row's flag then becomes Y, and the whole list is pushed to
                                    // the adapter again to redraw it.
                                    if ("成功".equals(message)) {
                                        users.get(position).setIsAttention("Y");
                                        adapter.setPeople(users);
                                    }
                                }

                                @Override
                                public void onCancelLikeCountUpdated(String id, int likeCount, String message) {

                                }

                                @Override
                                public void onAttentionChanged(String id, String message) {
                                    // Uses the same success test, but here the flag becomes N.
                                    if ("成功".equals(message)) {
                                        users.get(position).setIsAttention("N");
                                        adapter.setPeople(users);
                                    }
                                }

                                @Override
                                public void onPraiseFailed(String message) {
                                    // A failed follow change only shows a toast with the message;
                                    // the row keeps its state.
                                    ViewUtils.showToast(MyAttentionListActivity.this, message);
                                }

                                @Override
                                public void onPraiseSucceeded(String id, String message) {

                                }

                            });
                }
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
                // The back icon closes the screen.
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that EventBus keeps no reference to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
