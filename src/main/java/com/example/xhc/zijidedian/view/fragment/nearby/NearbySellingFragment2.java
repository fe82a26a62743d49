/*
 * Shows nearby goods for sale with category labels and switches the goods list between a
 * single-column layout and a two-column staggered grid, depending on whether items are loaded.
 * Loading is chained: autoRefresh fires onRefresh, which resets pageIndex and asks for categories.
 * onClassifysLoaded then picks a default category and hands control to
 * NearbySellingFragment2Permissions for the location permission step. Load-more goes through that
 * same helper instead of calling requestNearbySelling directly. The package-private reloadSelling
 * and stopRefreshing start a request or close the indicators. pageIndex, the category fields and
 * sellingList are shared by the listeners and the presenter callbacks, and the goods reach
 * GoodsBannerAdapter only through setData.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.location.Location;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.image.SpaceItemDecoration;
import com.example.xhc.zijidedian.nearby.model.MessagePresenter;
import com.example.xhc.zijidedian.nearby.model.NearbyModel;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.LocationHelper;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.network.bean.nearby.NearbyClassifyResponse;
import com.example.xhc.zijidedian.network.bean.nearby.NearbySelling;
import com.example.xhc.zijidedian.view.adapter2.GoodsBannerAdapter;
import com.example.xhc.zijidedian.view.adapter2.NearbyLabelAdapter;
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearbySellingFragment2 extends BaseFragment implements NearbyModel.NearbyClassifyListener, NearbyModel.SellingListener {
    private AppLogger logger = AppLogger.withTag("NearbySellingFragment2");
    @BindView(R.id.label_recycler_view) RecyclerView mLabelRecyclerView;
    @BindView(R.id.refresh_layout) RefreshLayout mRefreshLayout;
    @BindView(R.id.goods_recycler_view) RecyclerView mGoodsListRecyclerView;
    private GoodsBannerAdapter sellingAdapter;
    private List<NearbySelling> sellingList;
    private NearbyLabelAdapter labelAdapter;
    private List<NearbyClassifyResponse.NearbyClassify> classifyList;
    private int pageIndex;
    private String categoryName;
    private int categoryType;
    private int categoryId;
    private MessagePresenter presenter;
    /**
     * Two heights, computed once in initViews and passed to GoodsBannerAdapter.
     */
    private ArrayList<Integer> itemHeights;

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Half the screen height, then that half less a seventh of it. For example, heightPixels 1920
     * gives totalHeight 960 and item 960/7 = 137 by integer division, so leftHeight is 823 and
     * itemHeights becomes [960, 823].
     */
    private void calculateHeights() {
        int totalHeight = getActivity().getResources().getDisplayMetrics().heightPixels/2;
        itemHeights.add(totalHeight);
        int item = totalHeight/7;
        int leftHeight = totalHeight - item;
        itemHeights.add(leftHeight);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_discover_nearby_selling, null);
    }

    @Override
    protected void initViews(View view) {
        pageIndex = 1;
        presenter = new MessagePresenter(this);
        presenter.setSellingListener((NearbyModel.SellingListener) this);
        presenter.setNearbyClassifyListener((NearbyModel.NearbyClassifyListener) this);
        // Starts empty with no "all" entry, so the first server category becomes the default
        // filter in onClassifysLoaded.
        classifyList = new ArrayList<>();
        itemHeights = new ArrayList<>();
        // Filled here, before the adapter below is built from it.
        calculateHeights();
        labelAdapter = new NearbyLabelAdapter(getActivity(), classifyList);
        mLabelRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        HashMap<String, Integer> decorationMap = new HashMap<>();
        decorationMap.put("left_decoration", ViewUtils.dpToPx(5.0f));
        decorationMap.put("right_decoration", ViewUtils.dpToPx(5.0f));
        decorationMap.put("top_decoration", ViewUtils.dpToPx(5.f));
        decorationMap.put("bottom_decoration", ViewUtils.dpToPx(5.f));
        mLabelRecyclerView.addItemDecoration(new SpaceItemDecoration(decorationMap));
        mLabelRecyclerView.setAdapter(labelAdapter);
        labelAdapter.setOnLabelClickListener(new NearbyLabelAdapter.OnLabelClickListener() {
            @Override
            public void onLabelClick(String label, int position) {
                labelAdapter.setSelectedPosition(position);
                categoryName = classifyList.get(position).getName();
                categoryType = classifyList.get(position).getType();
                categoryId = classifyList.get(position).getId();
                mRefreshLayout.autoRefresh();
            }
        });
        sellingList = new ArrayList<>();
        // The adapter is built from itemHeights, not sellingList; goods reach it only through
        // setData in onSellingsLoaded.
        sellingAdapter = new GoodsBannerAdapter(getActivity(), itemHeights);
        mGoodsListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mGoodsListRecyclerView.setAdapter(sellingAdapter);
        // Registers a listener that overrides nothing.
        sellingAdapter.setBannerListener(new GoodsBannerAdapter.GoodsBannerListener() {});

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale));
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only categories are requested here. The selling request follows from
                // onClassifysLoaded through the permission helper, so a failed category load means
                // no goods request at all.
                presenter.loadNearbyClassifies();
                pageIndex = 1;
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more also passes through the permission helper, with pageIndex as
                // onSellingsLoaded left it.
                NearbySellingFragment2Permissions.requestLocationPermission(NearbySellingFragment2.this);
            }
        });
        mRefreshLayout.setOnMultiPurposeListener(new com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener() {
            @Override public void a(com.scwang.smartrefresh.layout.a.g refreshHeader, int rate, int fullSpringRate) {
            }

            // Picks the layout from the current list: single-column when it is null or empty,
            // otherwise a two-column vertical staggered grid. The adapter is set again after the
            // layout manager changes.
            @Override public void a(com.scwang.smartrefresh.layout.a.g refreshHeader, boolean success) {
                if (sellingList == null || sellingList.size() == 0) {
                    mGoodsListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                } else {
                    mGoodsListRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                }
                mGoodsListRecyclerView.setAdapter(sellingAdapter);
            }

            // This and the remaining overrides are empty.
            @Override public void b(com.scwang.smartrefresh.layout.a.g refreshHeader, int offset, int fullSpringHeight) {

            }

            @Override public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override public void onStateChanged(RefreshLayout refreshLayout, com.scwang.smartrefresh.layout.constant.RefreshState oldState, com.scwang.smartrefresh.layout.constant.RefreshState newState) {

            }

            @Override public void a(com.scwang.smartrefresh.layout.a.g refreshHeader, boolean isDragging, float dragRate, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override public void a(f refreshHeader, int rate, int fullSpringRate) {

            }

            @Override public void a(f refreshHeader, boolean success) {

            }

            @Override public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override public void a(f refreshFooter, boolean isDragging, float dragRate, int offset, int footerHeight, int maxDragHeight) {

            }

            @Override public void b(f refreshFooter, int maxDragHeight, int offset) {

            }
        });
        mRefreshLayout.autoRefresh();
    }

    /**
     * Reads the shared fields directly. By default categoryName is the first server category's
     * name, and it is sent unchanged with 20 items per page.
     */
    private void requestNearbySelling() {
        try {
            // If getLocation returns null or anything else throws, the catch logs it and closes
            // both indicators, since the presenter is never called for this attempt.
            Location location = LocationHelper.getInstance(getActivity()).getLocation();
            String longitude = String.valueOf(location.getLongitude());
            String latitude = String.valueOf(location.getLatitude());
            presenter.loadNearbySellings(longitude, latitude, categoryName, pageIndex, 20,
                    "", categoryType, categoryId);
        } catch (Exception e) {
            logger.debug("MyShopLog:   getNearbySelling  msg = " + e.toString());
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override public void onClassifysLoaded(ArrayList<NearbyClassifyResponse.NearbyClassify> classifys) {
        logger.debug("MyShopLog:  onGetNearbyClassifySuccess....");
        classifyList.clear();
        for (NearbyClassifyResponse.NearbyClassify classify : classifys) {
            classifyList.add(classify);
        }
        labelAdapter.setData(classifyList);
        // Fills the filter only when none is set, so a refresh after a label click keeps the
        // clicked category instead of falling back to the first one. An empty server list leaves
        // the fields unchanged.
        if (classifyList.size() > 0 && TextUtils.isEmpty(categoryName)) {
            categoryName = classifyList.get(0).getName();
            categoryType = classifyList.get(0).getType();
            categoryId = classifyList.get(0).getId();
        }
        // Runs after every successful category load, including each pull-to-refresh.
        NearbySellingFragment2Permissions.requestLocationPermission(this);
    }

    @Override public void onSellingsLoaded(ArrayList<NearbySelling> sellings) {
        logger.debug("MyShopLog:     onGetNearbySellingSuccess ...   ");

        // A refresh clears the list and drops back to a single-column layout, so an empty result
        // is shown in the linear layout.
        if (pageIndex == 1) {
            sellingList.clear();
            mGoodsListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mGoodsListRecyclerView.setAdapter(sellingAdapter);
        }

        // Only a non-empty page advances pageIndex. A null or empty page ends loading and marks no
        // more data, and a first page cleared above stays empty.
        if (sellings != null && sellings.size() > 0) {
            pageIndex++;
            // pageIndex reaches 2 only right after the first page, so the grid is installed once
            // per refresh. For example, a refresh returning 20 items moves pageIndex from 1 to 2
            // and sets the grid; a load-more of 20 more moves it to 3 without touching the layout.
            if (pageIndex == 2) {
                mGoodsListRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                mGoodsListRecyclerView.setAdapter(sellingAdapter);
            }

            sellingList.addAll(sellings);
            sellingAdapter.setData(sellingList);
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override public void onHide() {
        // Shows the network error message as a toast.
        ViewUtils.showToastRes(getActivity(), R.string.network_exception);
    }

    @Override public void onClassifysFailed(String reason) {
        logger.debug("MyShopLog:   onGetNearbyClassifyFailed   reason = " + reason);
        // Closes both indicators here, because a failed category load ends the chain before any
        // selling request is made.
        mRefreshLayout.finishRefresh(1000);
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override public void onSellingFailed(String reason) {
        logger.debug("MyShopLog: onGetNearbySellingFailed  reason = " + reason);
        mRefreshLayout.finishRefresh(1000);
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Closes both indicators at once, without the 1000 ms delay the result callbacks use. It is
     * package-private, so other classes in this package can call it.
     */
    void stopRefreshing() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Delegate the permission handling to the permission helper
        NearbySellingFragment2Permissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Package-private entry to requestNearbySelling, using the current fields and pageIndex.
     */
    void reloadSelling() {
        requestNearbySelling();
    }

    @Override public void onStop() {
        super.onStop();
        // Closes any refresh or load-more indicator still running when the fragment stops.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }
}
