/*
 * Shows a paged, refreshable list of received messages of type 2 under the comment title, and
 * marks the unread ones as read. initViews creates the MessagePresenter, requests page 1 and wires
 * pull-to-refresh and load-more to further requests. The presenter answers through
 * onMessagesReceived or onReceiveFailed, which switch between the loading, failed and content
 * layouts and settle the refresh animations. The page counter and the comments list are shared by
 * these callbacks and the listeners: a refresh resets page to 1, and each delivered page advances
 * it. Tapping a row opens a web view with that item's detail URL.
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
import com.example.xhc.zijidedian.base.event.UpdateAllUnreadMsgEvent;
import com.example.xhc.zijidedian.nearby.model.MessagePresenter;
import com.example.xhc.zijidedian.nearby.model.NearbyModel;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.LocationHelper;
import com.example.xhc.zijidedian.network.bean.message.ReceiveMsgAndPraiseResponse;
import com.example.xhc.zijidedian.network.bean.message.ReceiveMsgRequest;
import com.example.xhc.zijidedian.network.bean.message.SignPraiseReadedRequest;
import com.example.xhc.zijidedian.network.bean.message.SignPraiseReadedResponse;
import com.example.xhc.zijidedian.view.adapter2.CommentPraiseAdapter;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentListActivity extends BaseActivity implements NearbyModel.MessageListener, NearbyModel.PraiseReadListener {
    @BindView(R.id.loading_layout)
    RelativeLayout mLoadingLayout;
    @BindView(R.id.load_failed_layout)
    RelativeLayout mLoadFailedLayout;
    private AppLogger logger = AppLogger.withTag("CommentListActivity");
    @BindView(R.id.people_recycler_view)
    RecyclerView mPeopleRecyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.head_title)
    TextView mTitleView;
    @BindView(R.id.head_right_icon)
    TextView mRightView;

    /**
     * Next page number to request. It starts at 1, is reset to 1 by pull-to-refresh, and is
     * advanced by onMessagesReceived after each page with a non-null list. For example, once the
     * first page arrives it is 2, so load-more asks for page 2.
     */
    private int page;
    private int pageSize = 20;
    private double longitude;
    private double latitude;

    private MessagePresenter presenter;
    private ReceiveMsgAndPraiseResponse response;
    private CommentPraiseAdapter adapter;
    private List<ReceiveMsgAndPraiseResponse.DataBean.VosBean> comments;
    /**
     * Sent both in the list request and in the mark-as-read request, so the two refer to the same
     * message kind.
     */
    private int messageType = 2;
    private String unreadFlag = "N";

    /**
     * Reads the current location from LocationHelper into longitude and latitude. A null location
     * keeps the previous values (0.0 at first), and any exception is printed and swallowed so
     * screen setup carries on.
     */
    private void onNotice() {

        try {
            Location location = LocationHelper.getInstance(this).getLocation();
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Collects the ids of items whose isRead is "N" and sends them in one SignPraiseReadedRequest;
     * a null list or a page with no unread items sends nothing. For example, three items marked N,
     * Y, N send two ids. The listener is set before the request so that the outcome reaches
     * onPraiseReadSucceeded or onPraiseReadFailed.
     */
    private void markAsRead(List<ReceiveMsgAndPraiseResponse.DataBean.VosBean> vos) {
        if (vos != null) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < vos.size(); i++) {
                ReceiveMsgAndPraiseResponse.DataBean.VosBean vosBean = vos.get(i);
                if ("N".equals(vosBean.getIsRead())) {
                    ids.add(vosBean.getId());
                }
            }
            if (ids.size() > 0) {
                presenter.setPraiseReadListener(CommentListActivity.this);
                presenter.signPraiseReaded(new SignPraiseReadedRequest(messageType, ids));
            }
        }
    }

    /**
     * Each of the three state methods shows exactly one of the loading layout, the failure layout
     * and the list.
     */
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
    public void onMessagesReceived(ReceiveMsgAndPraiseResponse result) {
        response = result;
        showContent();
        List<ReceiveMsgAndPraiseResponse.DataBean.VosBean> resultVos = result.getData().getVos();
        if (resultVos != null) {
            // Page 1 replaces the list rather than appending to it, which is how pull-to-refresh
            // discards stale rows.
            if (page == 1) {
                comments.clear();
            }
            page++;
            comments.addAll(resultVos);
            adapter.setData(comments);
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMore(1000);
            // An empty page, like a null list below, puts the footer into its no-more-data state
            // so load-more stops.
            if (resultVos.size() == 0) {
                mRefreshLayout.finishRefresh(1000);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Runs for every delivered page, including a null list, which markAsRead ignores.
        markAsRead(resultVos);
    }

    /**
     * A failure on any page, including a load-more after rows are already shown, replaces the list
     * with the failure layout, and the reason text is not used. Both animations are finished so
     * neither spinner stays active.
     */
    @Override
    public void onReceiveFailed(String reason) {
        showLoadFailed();
        mRefreshLayout.finishRefresh(1000);
        mRefreshLayout.finishLoadMore(1000);
    }

    /**
     * Mark-as-read outcomes are only logged; the rows in the list are not changed.
     */
    @Override
    public void onPraiseReadSucceeded(SignPraiseReadedResponse result) {
        logger.error("标记成功了----：");
    }

    @Override
    public void onPraiseReadFailed(String reason) {
        logger.error("标记失败了----：");
    }


    /**
     * Receives UpdateAllUnreadMsgEvent posts while the activity is registered, from initViews to
     * onDestroy; nothing is done with them.
     */
    @Subscribe
    public void onUpdateAllUnreadMsg(UpdateAllUnreadMsgEvent event) {
    }

    @Override
    protected int getLayoutId() {
        // Reuses the follow-list layout, which must hold every view that
        // CommentListActivity_ViewBinding requires.
        return R.layout.activity_follow_list;
    }

    @Override
    protected void initViews() {
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showLoading();
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitleView.setText(R.string.comment);
        mRightView.setVisibility(View.GONE);
        onNotice();

        page = 1;
        presenter = new MessagePresenter(this);
        presenter.setMessageListener(this);
        // First request, for page 1; the loading layout shown above stays until a callback
        // arrives.
        presenter.loadReceivedMsgs(new ReceiveMsgRequest(pageSize, page, messageType, unreadFlag));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale));
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                presenter.loadReceivedMsgs(new ReceiveMsgRequest(pageSize, page, messageType, unreadFlag));
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more reuses the current page value, which onMessagesReceived has already
                // advanced past the last delivered page.
                presenter.loadReceivedMsgs(new ReceiveMsgRequest(pageSize, page, messageType, unreadFlag));
            }
        });
        comments = new ArrayList<>();
        adapter = new CommentPraiseAdapter(CommentListActivity.this, comments);
        mPeopleRecyclerView.setLayoutManager(new LinearLayoutManager(CommentListActivity.this, LinearLayoutManager.VERTICAL, false));
        mPeopleRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommentPraiseAdapter.CommentClickListener() {
            @Override
            public void onItemClick(int positin) {
                // The position indexes comments, the same list instance handed to the adapter and
                // refilled in onMessagesReceived.
                ReceiveMsgAndPraiseResponse.DataBean.VosBean bean = comments.get(positin);
                Intent intent = new Intent();
                intent.setClass(CommentListActivity.this, HomePageShoppingWebViewActivity.class);
                intent.putExtra("open_sub_web_url", bean.getDetailUrl());
                intent.putExtra("open_sub_web_title", getString(R.string.dynamic_detail));
                intent.putExtra("open_sub_web_name", bean.getUserName());
                intent.putExtra("open_sub_web_describe", bean.getContent());
                intent.putExtra("open_sub_web_image", bean.getUserImage());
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
                // The back icon closes the screen; the ViewBinding routes its clicks here.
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
