/*
 * Shows a paged list of nearby dynamics from the presenter, with pull-to-refresh and load-more,
 * lets the user open an entry's detail page and toggle its like. initViews registers with
 * EventBus, reads the location, builds the presenter and adapter, wires the listeners and then
 * calls autoRefresh, which triggers the first load. Results arrive in onNearbyDynamicsLoaded,
 * which appends to dynamics and advances pageIndex. Like changes arrive either through presenter
 * callbacks or a PostEvent; both edit entries of dynamics in place and push the whole list to the
 * adapter. onDestroy unregisters from EventBus.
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
import com.example.xhc.zijidedian.view.dynamic.holder.BannerDynamicAdapter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 关注
 */
public class NearbyAttentionFragment extends BaseFragment implements NearbyModel.NearbyDynamicListener {
    @BindView(R.id.hot_recycler_view)
    RecyclerView mHotRecyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    private AppLogger logger = AppLogger.withTag("NearbyHotFragment");
    private String longitude, latitude;
    private MessagePresenter presenter;

    /**
     * Page number sent with the next request, starting at 1; it grows by one only after a page
     * that returned at least one item.
     */
    private int pageIndex;
    private BannerDynamicAdapter adapter;
    /**
     * Two item heights handed to the adapter, filled once by initItemHeights.
     */
    private ArrayList<Integer> itemHeights;
    /**
     * Raw list whose elements are NearbyDynamic objects, cast on every read; positions match the
     * adapter's positions because the adapter is always given this same list.
     */
    private ArrayList dynamics;

    /**
     * Uses half the screen height and a seventh less than that, with integer division; on a 1920
     * px screen that gives 960 and 960 - 137 = 823.
     */
    private void initItemHeights() {
        int height = getActivity().getResources().getDisplayMetrics().heightPixels / 2;
        itemHeights.add(height);
        itemHeights.add(height - height / 7);
    }

    /**
     * If no location is returned, longitude and latitude stay null and are sent as null in every
     * request; any exception is printed and swallowed, so the fragment still starts.
     */
    private void loadLocation() {
        //加载地理位置
        try {
            Location location = LocationHelper.getInstance(getActivity()).getLocation();
            if (location != null) {
                longitude = String.valueOf(location.getLongitude());
                latitude = String.valueOf(location.getLatitude());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Linear scan that returns the first entry whose circle id equals the argument, skipping
     * entries with a null id; returns null when nothing matches or the list is empty.
     */
    private NearbyDynamicResponse.NearbyDynamic findDynamic(String circleId) {
        for (Object item : dynamics) {
            NearbyDynamicResponse.NearbyDynamic dynamic = (NearbyDynamicResponse.NearbyDynamic) item;
            if (dynamic.getCircleId() != null && dynamic.getCircleId().equals(circleId)) {
                return dynamic;
            }
        }
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_discover_nearby_attention, null);
        return view;
    }

    @Override
    protected void initViews(View view) {
        // The check stops a second register call when views are built again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadLocation();
        // Must be set before autoRefresh at the end of this method, because the first request
        // sends pageIndex as its page number.
        pageIndex = 1;
        presenter = new MessagePresenter(this);
        presenter.setNearbyDynamicListener(this);

        itemHeights = new ArrayList<>();
        dynamics = new ArrayList();
        initItemHeights();
        adapter = new BannerDynamicAdapter(getContext(), itemHeights);

        mHotRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        mHotRecyclerView.setAdapter(adapter);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, which also makes onNearbyDynamicsLoaded
                // clear the list and go back to a single column.
                pageIndex = 1;
                presenter.loadNearbyDynamics(longitude, latitude, "", "",
                        "", "20", pageIndex + "", "", "Y",3);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more leaves pageIndex alone and requests whatever page number the last
                // non-empty result advanced it to; for example, after one page of 20 it asks for
                // "2".
                presenter.loadNearbyDynamics(longitude, latitude, "", "",
                        "", "20", pageIndex + "", "", "Y",3);
            }
        });
        adapter.setItemClickListener(new BannerDynamicAdapter.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the adapter and indexes straight into dynamics.
                NearbyDynamicResponse.NearbyDynamic thisDynamic = (NearbyDynamicResponse.NearbyDynamic) dynamics.get(position);
                Intent intent = new Intent(getActivity(), HomePageShoppingWebViewActivity.class);
                intent.putExtra("open_sub_web_url", thisDynamic.getCircleDetail());
                intent.putExtra("open_sub_web_title", getString(R.string.dynamic_detail));
                intent.putExtra("open_sub_web_name", thisDynamic.getUserName());
                intent.putExtra("open_sub_web_describe", thisDynamic.getContent());
                intent.putExtra("open_sub_web_image", thisDynamic.getUserImage());
                startActivity(intent);
            }
        });
        adapter.setCommentClickListener(new BannerDynamicAdapter.OnBannerCommentClickListener() {
            @Override
            public void onCommentClick(int position) {
                NearbyDynamicResponse.NearbyDynamic thisDynamic = (NearbyDynamicResponse.NearbyDynamic) dynamics.get(position);
                // "Y" picks method 3 to cancel the like and "N" picks method 2 to like; any other
                // value leaves method at 0 and sends that unchanged.
                int method = 0;
                if (thisDynamic.getIsLiked().equals("Y")) {
                    //如果是点赞状态则取消点赞
                    method = 3;
                } else if (thisDynamic.getIsLiked().equals("N")) {
                    //如果是取消点赞后则执行点赞操作
                    method = 2;
                }
                PraiseAndAttentionCommentRequest request = new PraiseAndAttentionCommentRequest(method, thisDynamic.getCircleId(), "", 2,
                        thisDynamic.getCircleId(), thisDynamic.getUserId(), "");
                presenter.praiseAndAttentionComment(request, method);
                // Each click installs a new PraiseListener on the presenter, replacing the one set
                // by any earlier click.
                presenter.setPraiseListener(new NearbyModel.PraiseListener() {
                    @Override
                    public void onPraiseFailed(String reason) {

                    }

                    @Override
                    public void onLikeCountUpdated(String circleId,
                                                   int likeCount,
                                                   String isLike) {
                        // Updates the entry whose circle id matches the reply. An empty list, a
                        // missing entry or an unrecognised isLike returns without touching the adapter.
                        if (dynamics != null && dynamics.size() > 0) {
                            NearbyDynamicResponse.NearbyDynamic target = findDynamic(circleId);
                            if (target == null) {
                                return;
                            }
                            if ("Y".equals(isLike)) {
                                target.setLikeTotal(likeCount);
                                target.setIsLiked("Y");
                            } else if ("N".equals(isLike)) {
                                target.setLikeTotal(likeCount);
                                target.setIsLiked("N");
                            } else {
                                return;
                            }
                            adapter.setDynamics(dynamics);
                        } else {
                            return;
                        }
                    }

                    @Override
                    public void onPraiseSucceeded(String circleId, String isLiked) {

                    }

                    @Override
                    public void onCancelLikeCountUpdated(String circleId,
                                                         int likeCount,
                                                         String isLike) {
                        // Applies the reply the same way as onLikeCountUpdated: the server's count
                        // and flag replace the entry's values, and nothing changes when the list
                        // is empty, no entry matches or isLike is neither "Y" nor "N".
                        if (dynamics != null && dynamics.size() > 0) {
                            NearbyDynamicResponse.NearbyDynamic target = findDynamic(circleId);
                            if (target == null) {
                                return;
                            }
                            if ("Y".equals(isLike)) {
                                target.setLikeTotal(likeCount);
                                target.setIsLiked("Y");
                            } else if ("N".equals(isLike)) {
                                target.setLikeTotal(likeCount);
                                target.setIsLiked("N");
                            } else {
                                return;
                            }
                            adapter.setDynamics(dynamics);
                        } else {
                            return;
                        }
                    }

                    @Override
                    public void onCancelSucceeded(String circleId, String isLiked) {

                    }

                    @Override
                    public void onAttentionChanged(String isAttend, String id) {

                    }
                });
            }
        });
        // Starts the first load through the refresh listener, so data loading goes through the
        // same path as a manual pull.
        mRefreshLayout.autoRefresh();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false tells the caller the key was not handled here.
        return false;
    }

    @Override
    public void onNearbyDynamicsLoaded(ArrayList<NearbyDynamicResponse.NearbyDynamic> nearbyDynamics) {
        // On page 1 the old entries are dropped and the list goes back to a single column before
        // new data is added, so a refresh never mixes old and new pages.
        if (pageIndex == 1) {
            dynamics.clear();
            mHotRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL, false));
            mHotRecyclerView.setAdapter(adapter);
        }
        if (nearbyDynamics != null && nearbyDynamics.size() > 0) {
            // The page counter moves only on a non-empty result; an empty page leaves it where it
            // is and marks the footer as having no more data.
            pageIndex++;
            //首页加载后切换为两列瀑布流
            if (pageIndex == 2) {
                mHotRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                        StaggeredGridLayoutManager.VERTICAL));
                mHotRecyclerView.setAdapter(adapter);
            }
            dynamics.addAll(nearbyDynamics);
            adapter.setDynamics(dynamics);
            // Both calls run because the same callback serves refresh and load-more; finishRefresh
            // waits 1000 ms before closing the header.
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onNearbyDynamicsFailed(String reason) {
        // A failed request closes the header and marks the footer as having no more data, the same
        // as an empty page.
        mRefreshLayout.finishRefresh(1000);
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Without a thread mode this runs on the thread that posted the event, so the adapter update
     * below is posted to the UI thread.
     */
    @Subscribe
    public void isPraise(PostEvent postEvent) {
        if ("notify_is_praise".equals(postEvent.getPostEvent())) {
            String praise = postEvent.getExtraText();
            if (dynamics != null) {
                for (int i = 0; i < dynamics.size(); i++) {
                    // Every entry with a matching circle id is changed, not only the first, and
                    // its isLiked is always set to the event's text.
                    if (((NearbyDynamicResponse.NearbyDynamic) dynamics.get(i)).getCircleId()
                            .equals(postEvent.getStringExtra())) {
                        ((NearbyDynamicResponse.NearbyDynamic) dynamics.get(i)).setIsLiked(postEvent.getExtraText());
                        // The count moves by one locally instead of using a server total: "Y" adds
                        // 1 and "N" subtracts 1; any other text keeps the count but still
                        // overwrites isLiked.
                        if (praise.equals("Y")) {
                            ((NearbyDynamicResponse.NearbyDynamic) dynamics.get(i)).setLikeTotal(
                                    ((NearbyDynamicResponse.NearbyDynamic) dynamics.get(i)).getLikeTotal() + 1);
                        } else if (praise.equals("N")) {
                            ((NearbyDynamicResponse.NearbyDynamic) dynamics.get(i)).setLikeTotal(
                                    ((NearbyDynamicResponse.NearbyDynamic) dynamics.get(i)).getLikeTotal() - 1);
                        } else {
                            continue;
                        }
                    }
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setDynamics(dynamics);
                    }
                });
            } else {
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from running when this instance is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
