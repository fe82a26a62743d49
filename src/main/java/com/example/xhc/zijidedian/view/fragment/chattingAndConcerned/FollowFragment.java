/*
 * Shows the current user's followers as a paged list. initViews requests page 1 with a page size
 * of 9, and each later load-more swipe requests the page held in the page field. Results come back
 * through the FollowersCallback methods: onSuccess appends to userList and advances the page, and
 * onError ends paging through the footer. A broadcast of the follow-change action resets the page
 * and the list, then reloads from page 1. The receiver registered in initViews is unregistered in
 * onDestroyView.
 */
package com.example.xhc.zijidedian.view.fragment.chattingAndConcerned;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.network.bean.FollowersPageRequest;
import com.example.xhc.zijidedian.network.bean.UserInfoResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.adapter.FollowersAdapter;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;

public class FollowFragment extends BaseFragment implements PersonalModel.FollowersCallback {

    private ShopPresenter presenter;
    /**
     * Followers gathered across all loaded pages. The whole list is handed to the adapter after
     * each successful page.
     */
    private ArrayList<UserInfoResponse.UserInfo> userList;
    /**
     * Next page to request, turned into a string for the request. It starts at 1 and rises by one
     * per non-null response. After the first page arrives it is 2, so the next load-more asks for
     * page "2".
     */
    private int page;
    private BroadcastReceiver followChangeReceiver;
    private MainActivity mainActivity;
    private AppLogger logger = AppLogger.withTag("FollowFragment");
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_none_follow)
    TextView mNoneFollowView;
    private FollowersAdapter adapter;

    /**
     * Switches between the empty-state text and the list. A size of 0 shows the text and hides the
     * list.
     */
    private void updateEmptyView() {
        if (userList.size() <= 0) {
            mNoneFollowView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mNoneFollowView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void registerFollowReceiver() {
        followChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.xhc.action.FOLLOW_CHANGE".equals(intent.getAction())) {
                    // the layout's refresh is off and has no listener: the list reloads from page 1
                    page = 1;
                    userList.clear();
                    // The fields after the page number are the page size "9" and two empty
                    // strings, the same as the requests in initViews.
                    presenter.loadFollowers(new FollowersPageRequest(page + "", "9", "", ""));
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("com.xhc.action.FOLLOW_CHANGE");
        // Registered on the host activity, so the receiver stays live until onDestroyView
        // unregisters it.
        getActivity().registerReceiver(followChangeReceiver, intentFilter);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_concerned, null);
    }


    @Override
    protected void initViews(View rootView) {
        mainActivity = (MainActivity) getActivity();
        page = 1;
        presenter = new ShopPresenter(this);
        // The presenter delivers followers back through this fragment's onSuccess and onError.
        presenter.setFollowersCallback(this);

        userList = new ArrayList<>();
        adapter = new FollowersAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        FollowersPageRequest followersPageRequest = new FollowersPageRequest(
                page + "", "9", "", "");
        presenter.loadFollowers(followersPageRequest);

        // Pull-to-refresh is turned off, so the layout is used only for the footer's load-more
        // with a scaled spinner.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                FollowersPageRequest followersPageRequest = new FollowersPageRequest(
                        page + "", "9", "", "");
                presenter.loadFollowers(followersPageRequest);
            }
        });

        registerFollowReceiver();
    }

    @Override
    public void onSuccess(ArrayList<UserInfoResponse.UserInfo> followers) {
        // A null list leaves the page unchanged, so the next load-more asks for the same page
        // again. An empty but non-null list still advances the page.
        if (null != followers) {
            page++;
            userList.addAll(followers);
            adapter.setUsers(userList);
        }
        updateEmptyView();
        // Ends the footer's loading state so another load-more can start.
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key as not handled here.
        return false;
    }

    @Override
    public void onError(String message) {
        updateEmptyView();
        // After any failure the footer is marked as having no more data. A later follow-change
        // broadcast still reloads page 1.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where initViews never ran, so nothing was registered.
        if (followChangeReceiver != null) {
            getActivity().unregisterReceiver(followChangeReceiver);
        }
    }
}
