/*
 * Shows a paged feed of nearby posts that refreshes and loads more through a pull-to-refresh
 * layout. initViews registers for EventBus, reads the location once, wires the presenter and
 * adapter, then calls autoRefresh, which starts the first page request. Each page comes back
 * through onNearbyDynamicsLoaded. It shares dynamicList and currentPage with the refresh and
 * load-more callbacks: page 1 clears the list, and every non-empty page advances the counter. Like
 * toggles go from the adapter's praise callback to the presenter. Like changes made elsewhere
 * arrive as a PostEvent and are applied to the matching entries by circle id.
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
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.LocationHelper;
import com.example.xhc.zijidedian.network.bean.nearby.NearbyDynamicResponse;
import com.example.xhc.zijidedian.network.bean.nearby.PraiseAndAttentionCommentRequest;
import com.example.xhc.zijidedian.view.dynamic.holder.NearbyDynamicAdapter2;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NearbyNearbyFragment extends BaseFragment implements NearbyModel.NearbyDynamicListener {
    @BindView(R.id.hot_recycler_view)
    RecyclerView mHotRecyclerView;

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    private AppLogger logger = AppLogger.withTag("NearbyHotFragment");

    /**
     * Backing list handed to the adapter; the click and praise callbacks index into it by adapter
     * position, so its order must match what the adapter shows.
     */
    private ArrayList<NearbyDynamicResponse.NearbyDynamic> dynamicList;
    /**
     * Filled once by initItemHeights with two pixel heights before it is passed to the adapter.
     */
    private ArrayList<Integer> itemHeights;  // RecyclerView各Item高度列表

    /**
     * Coordinates sent with every request; they stay null when no location was available, and they
     * are only read once, in initViews.
     */
    private String longitude;
    private String latitude;
    /**
     * Next page to request, starting at 1; reset to 1 on refresh and incremented only after a
     * non-empty page arrives.
     */
    private int currentPage;
    private MessagePresenter presenter;

    private NearbyDynamicAdapter2 adapter;

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_discover_nearby_nearby, null);
    }

    @Override
    protected void initViews(View rootView) {
        //先注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // Guarded so that running initViews again on the same instance does not register
            // twice, which EventBus rejects with an exception.
            EventBus.getDefault().register(this);
        }
        //再请求定位
        requestLocation();
        currentPage = 1;
        presenter = new MessagePresenter(this);
        // Results come back to this fragment through onNearbyDynamicsLoaded and
        // onNearbyDynamicsFailed.
        presenter.setNearbyDynamicListener(this);
        itemHeights = new ArrayList<>();
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                logger.debug("刷新了·············");
                currentPage = 1;
                // Page size is "20" and the page number goes as a string. The onRefresh callback resets
                // to page 1, so onNearbyDynamicsLoaded empties the list before adding.
                presenter.loadNearbyDynamics(longitude, latitude, "", "", "", "20", "" + currentPage, "", "Y", 1);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The onLoadMore callback sends currentPage as it stands. onNearbyDynamicsLoaded has
                // already advanced it past the last non-empty page.
                presenter.loadNearbyDynamics(longitude, latitude, "", "", "", "20", "" + currentPage, "", "Y", 1);
            }
        });

        dynamicList = new ArrayList<>();
        // Fills itemHeights before the list is handed to the adapter.
        initItemHeights();
        adapter = new NearbyDynamicAdapter2(getContext(), dynamicList, itemHeights);
        // Starts as a single-column list; onNearbyDynamicsLoaded swaps in a two-column staggered
        // grid once the first page has data.
        mHotRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mHotRecyclerView.setAdapter(adapter);


        adapter.setItemClickListener(new NearbyDynamicAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                NearbyDynamicResponse.NearbyDynamic dynamic = dynamicList.get(position);
                // Opens the post's detail page in the web view screen, passing its URL, a title,
                // the author name, the text and the avatar as string extras.
                Intent intent = new Intent(getActivity(), HomePageShoppingWebViewActivity.class);
                intent.putExtra("open_sub_web_url", dynamic.getCircleDetail());
                intent.putExtra("open_sub_web_title", getString(R.string.dynamic_detail));
                intent.putExtra("open_sub_web_name", dynamic.getUserName());
                intent.putExtra("open_sub_web_describe", dynamic.getContent());
                intent.putExtra("open_sub_web_image", dynamic.getUserImage());
                startActivity(intent);
            }
        });

        adapter.setPraiseListener(new NearbyDynamicAdapter2.OnPraiseClickListener() {
            @Override
            public void onPraiseClick(int position) {
                NearbyDynamicResponse.NearbyDynamic dynamic = dynamicList.get(position);
                // Maps the current like state to the request's action type: "Y" sends 3, "N" sends
                // 2, and any other value leaves 0.
                int actionType = 0;
                if (dynamic.getIsLiked().equals("Y")) {
                    actionType = 3;
                } else if (dynamic.getIsLiked().equals("N")) {
                    actionType = 2;
                }
                presenter.praiseAndAttentionComment(new PraiseAndAttentionCommentRequest(actionType, dynamic.getCircleId(), "", 2, dynamic.getCircleId(), dynamic.getUserId(), ""), actionType);
                // A new listener is set on every click so that its callbacks capture this click's
                // position and update the entry at that position.
                presenter.setPraiseListener(new NearbyModel.PraiseListener() {

                    @Override
                    public void onLikeCountUpdated(String message, int likeCount, String likeState) {
                        //这是点赞
                        if (dynamicList == null || dynamicList.size() <= position) {
                            // This guard keeps get(position) from running past the end of the list.
                            return;
                        }
                        // Both states overwrite the count with the likeCount from the response and
                        // set isLiked, then push the whole list to the adapter.
                        if ("Y".equals(likeState)) {
                            dynamicList.get(position).setLikeTotal(likeCount);
                            dynamicList.get(position).setIsLiked("Y");
                            adapter.setDynamics(dynamicList);

                        } else if ("N".equals(likeState)) {
                            //这是取消点赞
                            dynamicList.get(position).setLikeTotal(likeCount);
                            dynamicList.get(position).setIsLiked("N");
                            adapter.setDynamics(dynamicList);
                        }

                    }

                    @Override
                    public void onPraiseSucceeded(String circleId, String userId) {
                    }

                    @Override
                    public void onPraiseFailed(String reason) {
                    }

                    @Override
                    public void onCancelLikeCountUpdated(String message, int likeCount, String likeState) {
                        // Same bounds check and update as onLikeCountUpdated, applied to the
                        // cancel response.
                        if (dynamicList == null || dynamicList.size() <= position) {
                            return;
                        }
                        if ("Y".equals(likeState)) {
                            dynamicList.get(position).setLikeTotal(likeCount);
                            dynamicList.get(position).setIsLiked("Y");
                            adapter.setDynamics(dynamicList);

                        } else if ("N".equals(likeState)) {
                            //这是取消点赞
                            dynamicList.get(position).setLikeTotal(likeCount);
                            dynamicList.get(position).setIsLiked("N");
                            adapter.setDynamics(dynamicList);
                        }
                    }

                    @Override
                    public void onCancelSucceeded(String circleId, String userId) {
                    }

                    @Override
                    public void onAttentionChanged(String userId, String attentionState) {
                    }
                });

            }

        });

        // Fires the refresh listener, so the first page loads without a user pull.
        mRefreshLayout.autoRefresh();
    }


    //这个就是点赞与取消点赞的通知
    @Subscribe
    public void isPraise(PostEvent postEvent) {
        // Only this event name is handled; any other PostEvent that reaches this subscriber is
        // ignored.
        if ("notify_is_praise".equals(postEvent.getPostEvent())) {
            String likeState = postEvent.getExtraText();
            if (dynamicList != null) {
                for (int i = 0; i < dynamicList.size(); i++) {
                    // Every entry whose circle id equals the event's string extra gets the new
                    // state, so duplicate posts are all updated.
                    if (dynamicList.get(i).getCircleId().equals(postEvent.getStringExtra())) {
                        dynamicList.get(i).setIsLiked(postEvent.getExtraText());
                        // Adjusts the local count by one instead of asking the server: a total of
                        // 5 becomes 6 on "Y" and 4 on "N". Any other state changes isLiked but
                        // leaves the count alone.
                        if (likeState.equals("Y")) {
                            dynamicList.get(i).setLikeTotal(dynamicList.get(i).getLikeTotal() + 1);
                        } else if (likeState.equals("N")) {
                            dynamicList.get(i).setLikeTotal(dynamicList.get(i).getLikeTotal() - 1);
                        }
                    }
                }
                // EventBus calls a default subscriber on the posting thread, so the adapter update
                // is moved to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setDynamics(dynamicList);
                    }
                });
            }
        }
    }


    private void requestLocation() {
        // Any exception from the location helper is printed and swallowed, leaving the coordinates
        // unchanged.
        try {
            Location location = LocationHelper.getInstance(getActivity()).getLocation();
            // A null location also leaves both fields as they were, which is null on the first
            // call.
            if (location != null) {
                longitude = String.valueOf(location.getLongitude());
                latitude = String.valueOf(location.getLatitude());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initItemHeights() {
        // Two pixel heights for the adapter: half the screen height, and six sevenths of that. For
        // example, a 1920 px screen gives 960 and 960 - 137 = 823.
        int height = getActivity().getResources().getDisplayMetrics().heightPixels / 2;
        itemHeights.add(height);
        itemHeights.add(height - height / 7);
    }

    @Override
    public void onNearbyDynamicsLoaded(ArrayList<NearbyDynamicResponse.NearbyDynamic> dynamicArray) {
        logger.debug("hjx  ==>>  获取附近动态   dynamicList = 数量：" + dynamicArray.size() + dynamicArray.toString());
        // Page 1 means a refresh: the old entries are dropped and the single-column layout is put
        // back, even if the new page turns out empty.
        if (currentPage == 1) {
            dynamicList.clear();
            mHotRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mHotRecyclerView.setAdapter(adapter);
        }
        if (dynamicArray != null && dynamicArray.size() > 0) {
            // Trace: a refresh sets page 1, and a non-empty result makes it 2, which switches to
            // the two-column grid. The next load-more requests page 2 and, if it has data,
            // advances to 3 without touching the layout.
            currentPage++;
            if (currentPage == 2) {
                //关于瀑布流的
                mHotRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                mHotRecyclerView.setAdapter(adapter);
            }
            dynamicList.addAll(dynamicArray);
            adapter.setDynamics(dynamicList);
            // The header closes after a 1000 ms delay.
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMore();

        } else {
            // An empty or null page leaves currentPage unchanged and puts the footer in its
            // no-more-data state.
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onNearbyDynamicsFailed(String reason) {
        mRefreshLayout.finishRefresh(1000);
        // A failure ends both animations and shows the footer's no-more-data state.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false, so the key is not consumed here.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering lets EventBus drop its reference to this fragment.
            EventBus.getDefault().unregister(this);
        }
    }
}
