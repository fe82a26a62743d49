/*
 * Shows a paged feed of nearby dynamics, fetched through MessagePresenter with the device's
 * coordinates, in a RecyclerView inside a pull-to-refresh layout. initViews wires everything and
 * ends with autoRefresh, so the first page request comes from the refresh listener. Results return
 * through onNearbyDynamicsLoaded or onNearbyDynamicsFailed, which switch among the loading, failed
 * and content layouts. dynamicList is the one backing list given to HotDynamicAdapter; like taps,
 * presenter callbacks and EventBus PostEvents all edit its items in place and then push it to the
 * adapter again. pageIndex holds the next page to request and is reset to 1 on refresh.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.base.event.PostEvent;
import com.example.xhc.zijidedian.nearby.model.MessagePresenter;
import com.example.xhc.zijidedian.nearby.model.NearbyModel;
import com.example.xhc.zijidedian.network.bean.nearby.NearbyDynamicResponse;
import com.example.xhc.zijidedian.network.bean.nearby.PraiseAndAttentionCommentRequest;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.LocationHelper;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;
import com.example.xhc.zijidedian.view.dynamic.holder.HotDynamicAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NearbyHotFragment extends BaseFragment implements NearbyModel.NearbyDynamicListener {

    @BindView(R.id.hot_recycler_view)
    RecyclerView mHotRecyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.loading_layout)
    RelativeLayout mLoadingLayout;
    @BindView(R.id.load_failed_layout)
    RelativeLayout mLoadFailedLayout;

    private HotDynamicAdapter adapter;
    /**
     * Owned by the fragment; the adapter receives this same reference at construction and again
     * through setDynamics after every change.
     */
    private ArrayList<NearbyDynamicResponse.NearbyDynamic> dynamicList;
    private MessagePresenter presenter;
    private AppLogger logger = AppLogger.withTag("NearbyHotFragment");

    private String longitude;
    private String latitude;
    /**
     * Next page number to request: starts at 1, is reset to 1 by pull-to-refresh, and advances
     * only when a page comes back non-empty.
     */
    private int pageIndex;

    /**
     * Two pixel heights computed once from the screen height and handed to the adapter.
     */
    private ArrayList<Integer> itemHeights;
    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_discover_nearby_hot, null);
    }

    @Override
    protected void initViews(View view) {
        // EventBus rejects registering the same subscriber twice, hence the check; isPraise
        // receives PostEvents until onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showLoading();
        // If no location is available, longitude and latitude stay as they were (null the first
        // time) and requests carry those values.
        loadLocation();
        pageIndex = 1;
        presenter = new MessagePresenter(this);
        presenter.setNearbyDynamicListener(this);
        itemHeights = new ArrayList<>();
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale));

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                logger.debug("\u5237\u65b0\u4e86\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
                pageIndex = 1;
                // Resetting to page 1 before the request makes onNearbyDynamicsLoaded clear the
                // list and restart the layout; "20" is sent as the page size.
                presenter.loadNearbyDynamics(longitude, latitude, "", "",
                        "", "20", pageIndex + "", "", "Y",2);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Uses pageIndex as already advanced by the last non-empty page, e.g. after page 1
                // succeeds it is 2, so this fetches page 2.
                presenter.loadNearbyDynamics(longitude, latitude, "", "",
                        "", "20", pageIndex + "", "", "Y",2);
            }
        });
        mLoadFailedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a failure pageIndex is unchanged, so the retry asks for the same page that
                // failed.
                showLoading();
                presenter.loadNearbyDynamics(longitude, latitude, "", "",
                        "", "20", pageIndex + "", "", "Y", 2);
            }
        });
        dynamicList = new ArrayList<>();
        // Must run before the adapter is built because the adapter takes the itemHeights list.
        computeItemHeights();
        adapter = new HotDynamicAdapter(getContext(), dynamicList, itemHeights);
        // The list starts linear; onNearbyDynamicsLoaded switches to a two-column staggered grid
        // once a first page arrives.
        mHotRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mHotRecyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new HotDynamicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                NearbyDynamicResponse.NearbyDynamic dynamic = dynamicList.get(position);
                Intent intent = new Intent(getActivity(), HomePageShoppingWebViewActivity.class);
                intent.putExtra("open_sub_web_url", dynamic.getCircleDetail());
                intent.putExtra("open_sub_web_title", getString(R.string.dynamic_detail));
                intent.putExtra("open_sub_web_name", dynamic.getUserName());
                intent.putExtra("open_sub_web_describe", dynamic.getContent());
                intent.putExtra("open_sub_web_image", dynamic.getUserImage());
                startActivity(intent);
            }
        });

        adapter.setPraiseListener(new HotDynamicAdapter.OnPraiseClickListener() {
            @Override
            public void onPraiseClick(final int position) {
                NearbyDynamicResponse.NearbyDynamic dynamic = dynamicList.get(position);
                // Maps the item's current state to the request code: "Y" gives 3, "N" gives 2, any
                // other value leaves 0; the same code goes in the request and as the second
                // argument.
                int isLiked = 0;
                if (dynamic.getIsLiked().equals("Y")) {
                    isLiked = 3;
                } else if (dynamic.getIsLiked().equals("N")) {
                    isLiked = 2;
                }

                presenter.praiseAndAttentionComment(
                        new PraiseAndAttentionCommentRequest(isLiked, dynamic.getCircleId(),
                                "", 2, dynamic.getCircleId(),dynamic.getUserId(),
                                ""),isLiked);

                // Set again on every tap, replacing the previous listener; only the two like-count
                // callbacks act, using the position captured from this tap.
                presenter.setPraiseListener(new NearbyModel.PraiseListener() {
                    @Override
                    public void onPraiseSucceeded(String likeTotal, String isLiked) {

                    }

                    @Override
                    public void onAttentionChanged(String isAttention, String isLiked) {

                    }

                    @Override
                    public void onPraiseFailed(String errorInfo) {

                    }

                    @Override
                    public void onLikeCountUpdated(String circleId, int likeTotal, String isLiked) {
                        // With the row no longer loaded there is nothing to update.
                        if (dynamicList == null || dynamicList.size() <= position) {
                            return;
                        }
                        //点赞
                        if ("Y".equals(isLiked)) {
                            dynamicList.get(position).setLikeTotal(likeTotal);
                            dynamicList.get(position).setIsLiked("Y");
                            adapter.setDynamics(dynamicList);
                        }
                        //取消点赞
                        else if ("N".equals(isLiked)) {
                            dynamicList.get(position).setLikeTotal(likeTotal);
                            dynamicList.get(position).setIsLiked("N");
                            adapter.setDynamics(dynamicList);
                        }
                    }

                    @Override
                    public void onCancelSucceeded(String likeTotal, String isLiked) {

                    }

                    @Override
                    public void onCancelLikeCountUpdated(String circleId, int likeTotal, String isLiked) {
                        // Same bounds check as onLikeCountUpdated, since the list may have been
                        // cleared or shortened by a refresh.
                        if (dynamicList == null || dynamicList.size() <= position) {
                            return;
                        }
                        //点赞
                        if ("Y".equals(isLiked)) {
                            dynamicList.get(position).setLikeTotal(likeTotal);
                            dynamicList.get(position).setIsLiked("Y");
                            adapter.setDynamics(dynamicList);
                        }
                        //取消点赞
                        else if ("N".equals(isLiked)) {
                            dynamicList.get(position).setLikeTotal(likeTotal);
                            dynamicList.get(position).setIsLiked("N");
                            adapter.setDynamics(dynamicList);
                        }
                    }
                });
            }
        });
        // Triggers the onRefresh listener above, which sends the page-1 request.
        mRefreshLayout.autoRefresh();//自动刷新
    }

    /**
     * Adds half the screen height H and H minus H/7 in integer arithmetic; for heightPixels 1920
     * that gives 960 and 960 - 137 = 823.
     */
    private void computeItemHeights() {
        int screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels / 2;
        itemHeights.add(screenHeight);
        itemHeights.add(screenHeight - screenHeight / 7);
    }

    @Override
    public void onNearbyDynamicsLoaded(ArrayList<NearbyDynamicResponse.NearbyDynamic> dynamicList) {
        showContent();
        logger.debug("dev  ==>>  获取附近动态   dynamicList = " + "数量：" + dynamicList.size() + dynamicList.toString());
        // Page 1 clears the old items and reinstalls a linear layout; a non-empty page 1 then
        // moves pageIndex to 2 and switches to the grid, so only an empty first page stays linear.
        if (pageIndex == 1) {
            this.dynamicList.clear();
            mHotRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mHotRecyclerView.setAdapter(adapter);
        }
        // Non-empty pages are appended and advance pageIndex; a null or empty page marks the
        // footer as having no more data.
        if (dynamicList != null && dynamicList.size() > 0) {
            pageIndex++;
            // pageIndex equals 2 here only right after a successful first page.
            if (pageIndex == 2) {
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                mHotRecyclerView.setLayoutManager(layoutManager);
                mHotRecyclerView.setAdapter(adapter);
            }

            this.dynamicList.addAll(dynamicList);
            adapter.setDynamics(this.dynamicList);
            // The 1000 argument delays closing the refresh header by 1000 ms; finishLoadMore
            // closes the footer for the next load-more.
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Reads the location once; on null or any exception the stored coordinates are left untouched,
     * otherwise they are kept as decimal strings from String.valueOf.
     */
    private void loadLocation() {
        Location location = null;
        try {
            location = LocationHelper.getInstance(getActivity()).getLocation();
            if (location == null) {
                return;
            }
            longitude = String.valueOf(location.getLongitude());
            latitude = String.valueOf(location.getLatitude());
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false reports every key as not handled by this fragment.
        return false;
    }

    /**
     * Acts only on "notify_is_praise": getStringExtra gives the circle id and getExtraText the new
     * state; each matching item takes that state and its count moves by one, e.g. 5 becomes 6 for
     * "Y" and 4 for "N".
     */
    @Subscribe
    public void isPraise(PostEvent postEvent) {
        if ("notify_is_praise".equals(postEvent.getPostEvent())) {
            String isPraise = postEvent.getExtraText();
            if (dynamicList != null) {
                for (int i = 0; i < dynamicList.size(); i++) {
                    if (dynamicList.get(i).getCircleId().equals(postEvent.getStringExtra())) {
                        dynamicList.get(i).setIsLiked(postEvent.getExtraText());
                        if (isPraise.equals("Y")) {
                            dynamicList.get(i).setLikeTotal(dynamicList.get(i).getLikeTotal() + 1);
                        } else if (isPraise.equals("N")) {
                            dynamicList.get(i).setLikeTotal(dynamicList.get(i).getLikeTotal() - 1);
                        }
                    }
                }
                // A plain @Subscribe runs on the posting thread, so the adapter update is moved to
                // the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    adapter.setDynamics(dynamicList);
                    }
                });
            }
        }
    }

    @Override
    public void onNearbyDynamicsFailed(String errorInfo) {
        // Closes the header, marks the footer as having no more data and shows the failed layout,
        // whose click retries the same page.
        mRefreshLayout.finishRefresh(1000);
        mRefreshLayout.finishLoadMoreWithNoMoreData();
        showLoadFailed();
    }

    /**
     * Each of the three show methods makes exactly one of the loading, failed and list views
     * visible.
     */
    private void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadFailedLayout.setVisibility(View.GONE);
        mHotRecyclerView.setVisibility(View.GONE);
    }

    private void showLoadFailed() {
        mLoadingLayout.setVisibility(View.GONE);
        mLoadFailedLayout.setVisibility(View.VISIBLE);
        mHotRecyclerView.setVisibility(View.GONE);
    }

    private void showContent() {
        mLoadingLayout.setVisibility(View.GONE);
        mLoadFailedLayout.setVisibility(View.GONE);
        mHotRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Pairs with the registration in initViews so EventBus no longer holds this fragment after it
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
