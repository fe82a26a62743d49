/*
 * Shows one classification's nearby goods in a pull-to-refresh list that loads results 20 at a
 * time. newInstance stores the classification in the arguments and initViews reads it back.
 * initViews then wires up the presenter, adapter and refresh listeners and starts the first
 * refresh. Refresh and load-more both call requestNearbySelling, and the presenter replies through
 * onSellingsLoaded or onSellingFailed. The shared page counter links these steps: refresh resets
 * it to 1, and only a non-empty reply moves it forward. The list starts as a single column and
 * switches to a two-column staggered grid once it has items.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.login.RegisterController;
import com.example.xhc.zijidedian.nearby.model.MessagePresenter;
import com.example.xhc.zijidedian.nearby.model.NearbyModel;
import com.example.xhc.zijidedian.network.bean.DataPointBuryingRequest;
import com.example.xhc.zijidedian.network.bean.nearby.NearbyClassifyResponse;
import com.example.xhc.zijidedian.network.bean.nearby.NearbySelling;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.LocationHelper;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.adapter2.GoodsBannerAdapter;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;
import com.example.xhc.zijidedian.view.activity.nearby.ProductDetailWebViewActivity;
import com.example.xhc.zijidedian.view.weight.LocationPermissionDialog;
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class NearbySellingViewPagerFragment extends BaseFragment implements NearbyModel.SellingListener {

    private AppLogger logger = AppLogger.withTag("NearbySellingViewPagerFragment");
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    private String classifyName = "";
    private int classifyType;
    private int classifyId;
    /**
     * This is the next page to request. A value of 1 marks a fresh load that replaces sellingList,
     * and the value only goes up in onSellingsLoaded after a reply that has items.
     */
    private int page;
    /**
     * Holds every loaded item in display order. Item clicks index into this list by adapter
     * position, so it must match what was last given to the adapter.
     */
    private List<NearbySelling> sellingList;
    @BindView(R.id.goods_recycler_view)
    RecyclerView mGoodsListRecyclerView;

    private GoodsBannerAdapter adapter;
    /**
     * Holds two heights in pixels built by computePageHeights and handed to the adapter when it is
     * created.
     */
    private ArrayList<Integer> pageHeights;

    private MessagePresenter sellingPresenter;

    private RegisterController yingdiModel;

    /**
     * Stores the classification under the nearby_selling_args key. initViews reads that key
     * without a null check, so the fragment has to be created through this method.
     */
    public static NearbySellingViewPagerFragment newInstance(NearbyClassifyResponse.NearbyClassify classify) {
        Bundle args = new Bundle();
        args.putSerializable("nearby_selling_args", classify);
        NearbySellingViewPagerFragment fragment = new NearbySellingViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds half the screen height, then that value minus a seventh of it, using integer division.
     * On a 1920-pixel screen this gives 960 and then 960 - 137 = 823.
     */
    private void computePageHeights() {
        Resources resources = getActivity().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int height = dm.heightPixels;
        int height1 = height / 2;
        pageHeights.add(height1);
        height1 = height1 - (height1 / 7);
        pageHeights.add(height1);
    }




    private void requestNearbySelling() {
        String longitude;
        String latitude;
        try {
            // A null location would throw at getLongitude, and that case, like any other exception
            // here, goes to the catch below.
            Location location = LocationHelper.getInstance(getActivity()).getLocation();
            longitude = String.valueOf(location.getLongitude());
            latitude = String.valueOf(location.getLatitude());
            // Both this call and the fallback ask for 20 items from the current page of the
            // current classification.
            sellingPresenter.loadNearbySellings(longitude, latitude, classifyName, page, 20, "", classifyType, classifyId);
        } catch (Exception e) {
            logger.debug("MyShopLog:   getNearbySelling  msg = " + e.toString());
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            // no location available: request without coordinates
            sellingPresenter.loadNearbySellings("", "", classifyName, page, 20, "", classifyType, classifyId);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_selling_view_pager, null);
    }

    /**
     * Used by NearbySellingPagerPermissions once location is granted. It loads the current page
     * and does not reset it.
     */
    void loadData() {
        requestNearbySelling();
    }




    @Override
    protected void initViews(View view) {

        // If the arguments were not set by newInstance, the bundle or the classification is null
        // and the next lines throw.
        Bundle args = getArguments();
        NearbyClassifyResponse.NearbyClassify classify = (NearbyClassifyResponse.NearbyClassify) args.get("nearby_selling_args");
        classifyName = classify.getName();
        classifyType = classify.getType();
        classifyId = classify.getId();

        // pageHeights must exist before computePageHeights fills it and before the adapter
        // receives it.
        pageHeights = new ArrayList<>();
        sellingList = new ArrayList<>();

        sellingPresenter = new MessagePresenter(this);
        sellingPresenter.setSellingListener(this);

        yingdiModel = new RegisterController(this);

        computePageHeights();

        adapter = new GoodsBannerAdapter(getActivity(), pageHeights);
        mGoodsListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mGoodsListRecyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new GoodsBannerAdapter.GoodsItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter position is used directly on sellingList, which assumes the adapter
                // shows that same list in the same order.
                NearbySelling data = sellingList.get(position);

                // The tracking upload is wrapped so that any exception it throws is printed and
                // the navigation below still runs.
                try {
                    DataPointBuryingRequest buryingRequest = ViewUtils.createBuryingRequest(getActivity(), "703");
                    buryingRequest.setEntityId(data.getProductId());
                    yingdiModel.uploadBuryingData(buryingRequest);
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }

                String productUrl = data.getProductDetailUrl();

                // Without a detail URL the product opens by its id. With one, the web view
                // receives the URL along with the name, the description and the first image.
                if (TextUtils.isEmpty(productUrl)) {

                    String productId = data.getProductId();

                    Intent intent = new Intent(getActivity(), ProductDetailWebViewActivity.class);
                    intent.putExtra("open_product_id", productId);
                    startActivity(intent);

                } else {

                    String imageUrl = "";
                    // The image extra stays an empty string when the image list is null or empty.
                    if (!(data.getGoodsImageUrl() == null || data.getGoodsImageUrl().size() <= 0)) {
                        imageUrl = data.getGoodsImageUrl().get(0);
                    }

                    Intent intent = new Intent(getActivity(), HomePageShoppingWebViewActivity.class);
                    intent.putExtra("open_sub_web_url", productUrl);
                    intent.putExtra("open_sub_web_title", getString(R.string.product_detail));
                    intent.putExtra("open_sub_web_name", data.getGoodsName());
                    intent.putExtra("open_sub_web_describe", data.getGoodsDesc());
                    intent.putExtra("open_sub_web_image", imageUrl);

                    startActivity(intent);
                }
            }
        });

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale));

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Setting page back to 1 makes onSellingsLoaded clear the old items and restore
                // the single-column layout before it adds results.
                page = 1;
                requestNearbySelling();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more reuses the page number already advanced by the last successful load,
                // so nothing is incremented here.
                requestNearbySelling();
            }
        });

        // Only the callback that takes a footer and a drag flag has a body; every other callback
        // here is empty.
        mRefreshLayout.setOnMultiPurposeListener(new com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener() {
            @Override
            public void a(f header, boolean isDragging) {

            }

            @Override
            public void a(f header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void b(f header, int headerHeight, int extendHeight) {

            }

            @Override
            public void a(f header, int headerHeight, int extendHeight) {

            }

            @Override
            public void a(g footer, boolean isDragging) {

                // empty list stays single-column, otherwise the grid is used
                if (sellingList == null || sellingList.size() == 0) {
                    mGoodsListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                } else {
                    mGoodsListRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                }
                mGoodsListRecyclerView.setAdapter(adapter);
            }

            @Override
            public void a(g footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void b(g footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void a(g footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, com.scwang.smartrefresh.layout.constant.RefreshState oldState,
                    com.scwang.smartrefresh.layout.constant.RefreshState newState) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });

        // This triggers the refresh listener above, so the first request goes out with page 1
        // instead of the field's default of 0.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves key events unhandled by this fragment.
        return false;
    }

    /**
     * Builds and shows a new LocationPermissionDialog on every call. NearbySellingPagerPermissions
     * calls this when location permission is refused or missing.
     */
    void showLoadingDialog() {
        LocationPermissionDialog dialog = new LocationPermissionDialog(getActivity());
        dialog.show();
    }

    @Override
    public void onSellingFailed(String reason) {
        logger.debug("MyShopLog: onGetNearbySellingFailed  reason = " + reason);
        // Ends the refresh after a 1000 ms delay and marks load-more as having no more data.
        mRefreshLayout.finishRefresh(1000);
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onSellingsLoaded(ArrayList<NearbySelling> sellings) {
        logger.debug("MyShopLog:     onGetNearbySellingSuccess ...   ");

        // page is still 1 only for a reply to a refresh, so the old items are dropped and the
        // linear layout is restored before anything is added.
        if (page == 1) {
            sellingList.clear();
            mGoodsListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mGoodsListRecyclerView.setAdapter(adapter);
        }

        // A null or empty reply ends both animations and marks that there is no more data, and
        // page keeps its current value.
        if (sellings == null || sellings.size() <= 0) {
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }

        // For example, a refresh sets page to 1. A non-empty reply moves it to 2 and switches to
        // the grid. Load-more then asks for page 2, and a non-empty reply moves it to 3 and just
        // appends.
        page++;

        // first page arrived: switch to the two-column grid
        if (page == 2) {
            mGoodsListRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            mGoodsListRecyclerView.setAdapter(adapter);
        }

        sellingList.addAll(sellings);
        // The adapter receives the whole accumulated list each time, not only the new page.
        adapter.setData(sellingList);

        mRefreshLayout.finishRefresh(1000);
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper acts only on request code 26 and ignores every other code.
        NearbySellingPagerPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onStop() {
        super.onStop();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }


}
