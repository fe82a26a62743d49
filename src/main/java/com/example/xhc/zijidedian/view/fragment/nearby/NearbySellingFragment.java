/*
 * Shows nearby goods for sale in a pull-to-refresh list, filtered by a horizontal strip of
 * category labels whose first entry is the local "all" label. initViews registers this fragment
 * with a MessagePresenter as both category and selling listener, then autoRefresh starts the
 * cycle. onRefresh reloads categories and requests page 1, onLoadMore requests the current
 * pageIndex, and the presenter answers through onClassifysLoaded, onSellingsLoaded or the failure
 * callbacks. The label click handler, the refresh listeners and the result callbacks all share
 * pageIndex and the category fields, so a label click only updates those fields and lets the
 * refresh do the loading.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.location.Location;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.example.xhc.zijidedian.view.adapter2.NearbyGoodsAdapter;
import com.example.xhc.zijidedian.view.adapter2.NearbyLabelAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearbySellingFragment extends BaseFragment implements NearbyModel.NearbyClassifyListener, NearbyModel.SellingListener {
    private AppLogger logger = AppLogger.withTag("NearbySellingFragment");
    @BindView(R.id.label_recycler_view) RecyclerView mLabelRecyclerView;
    @BindView(R.id.refresh_layout) RefreshLayout mRefreshLayout;
    @BindView(R.id.goods_recycler_view) RecyclerView mGoodsListRecyclerView;
    private NearbyGoodsAdapter sellingAdapter;
    private List<NearbySelling> sellingList;
    private NearbyLabelAdapter labelAdapter;
    private List<NearbyClassifyResponse.NearbyClassify> classifyList;
    /**
     * Next page to request: reset to 1 by a refresh and advanced by onSellingsLoaded after each
     * non-null page, so load-more asks for the page after the last one received.
     */
    private int pageIndex;
    /**
     * Stays null until the first label click and is then passed to the request as is, except for
     * the "all" label.
     */
    private String categoryName;
    private int categoryType;
    private int categoryId;
    private MessagePresenter presenter;

    /**
     * Reports every key as not handled.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        // Inflates with no parent ViewGroup, so the root's layout attributes are not resolved
        // against a container here.
        return inflater.inflate(R.layout.fragment_discover_nearby_selling, null);
    }

    @Override
    protected void initViews(View view) {
        pageIndex = 1;
        presenter = new MessagePresenter(this);
        presenter.setSellingListener((NearbyModel.SellingListener) this);
        presenter.setNearbyClassifyListener((NearbyModel.NearbyClassifyListener) this);
        presenter.loadNearbyClassifies();
        classifyList = new ArrayList<>();
        // Gives the strip a first label before the server categories arrive; onClassifysLoaded
        // puts the same entry back at position 0.
        classifyList.add(new NearbyClassifyResponse.NearbyClassify(getString(R.string.all_text), 0, 0, 0));
        labelAdapter = new NearbyLabelAdapter(getActivity(), classifyList);
        mLabelRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        HashMap<String, Integer> decorationMap = new HashMap<>();
        // Spacing map for SpaceItemDecoration: 5 dp, converted to pixels, for each of the four
        // sides of every label.
        decorationMap.put("left_decoration", ViewUtils.dpToPx(5.0f));
        decorationMap.put("right_decoration", ViewUtils.dpToPx(5.0f));
        decorationMap.put("top_decoration", ViewUtils.dpToPx(5.f));
        decorationMap.put("bottom_decoration", ViewUtils.dpToPx(5.f));
        mLabelRecyclerView.addItemDecoration(new SpaceItemDecoration(decorationMap));
        mLabelRecyclerView.setAdapter(labelAdapter);
        labelAdapter.setOnLabelClickListener(new NearbyLabelAdapter.OnLabelClickListener() {
            @Override
            public void onLabelClick(String label, int position) {
                // Copies the clicked entry's name, type and id into the fields the request reads.
                // autoRefresh then runs onRefresh, which resets pageIndex to 1 so the new filter
                // starts from the first page.
                labelAdapter.setSelectedPosition(position);
                categoryName = classifyList.get(position).getName();
                categoryType = classifyList.get(position).getType();
                categoryId = classifyList.get(position).getId();
                mRefreshLayout.autoRefresh();
            }
        });
        sellingList = new ArrayList<>();
        sellingAdapter = new NearbyGoodsAdapter(getActivity(), sellingList);
        mGoodsListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mGoodsListRecyclerView.setAdapter(sellingAdapter);
        sellingAdapter.setOnItemClickListener(new NearbyGoodsAdapter.NearbyGoodsClickListener() {
            @Override public void onItemClick(int position) {
                // Item clicks only show the position as a toast.
                ViewUtils.showToast(getActivity(), "position = " + position);

            }
        });

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale));
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Categories are reloaded on every pull, while the selling request goes out at
                // once without waiting for them.
                presenter.loadNearbyClassifies();
                pageIndex = 1;
                requestNearbySelling(categoryName, pageIndex);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No reset here: pageIndex already points one past the last page received, for
                // example 2 after the first page arrives.
                requestNearbySelling(categoryName, pageIndex);
            }
        });
        mRefreshLayout.autoRefresh();
    }

    /**
     * The parameters shadow the fields of the same names; categoryType and categoryId are still
     * read from the fields.
     */
    private void requestNearbySelling(String categoryName, int pageIndex) {
        try {
            // Anything thrown here, such as a NullPointerException when getLocation returns null,
            // lands in the catch. The catch closes both indicators, because the presenter was
            // never called and so no callback will come.
            Location location = LocationHelper.getInstance(getActivity()).getLocation();
            String longitude = String.valueOf(location.getLongitude());
            String latitude = String.valueOf(location.getLatitude());
            // The "all" label maps to an empty category name, so tapping it sends "" with type 0
            // and id 0.
            if (getString(R.string.all_text).equals(categoryName)) {
                categoryName = "";
            }
            presenter.loadNearbySellings(longitude, latitude, categoryName, pageIndex, 20,
                    "", categoryType, categoryId);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override public void onClassifysLoaded(ArrayList<NearbyClassifyResponse.NearbyClassify> classifys) {
        logger.debug("MyShopLog:  onGetNearbyClassifySuccess....");
        // Rebuilds the same List instance the label adapter was created with: the "all" entry
        // first, then the server categories in their given order.
        classifyList.clear();
        classifyList.add(new NearbyClassifyResponse.NearbyClassify(getString(R.string.all_text), 0, 0, 0));
        for (NearbyClassifyResponse.NearbyClassify classify : classifys) {
            classifyList.add(classify);
        }
        labelAdapter.setData(classifyList);
    }

    @Override public void onSellingsLoaded(ArrayList<NearbySelling> sellings) {
        logger.debug("MyShopLog:     onGetNearbySellingSuccess ...   ");
        // A null list ends loading and marks the footer as having no more data. An empty non-null
        // list still advances pageIndex.
        if (sellings != null ) {
            // On the first page the old items are dropped, so a refresh replaces the list while
            // later pages append to it.
            if (pageIndex == 1) {
                sellingList.clear();
            }
            pageIndex++;

            sellingList.addAll(sellings);
            sellingAdapter.setData(sellingList);
            // Closes the refresh header after a 1000 ms delay.
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override public void onClassifysFailed(String reason) {
        // Only logs. The refresh indicator is closed by the selling callbacks, not here.
        logger.debug("MyShopLog:   onGetNearbyClassifyFailed   reason = " + reason);
    }

    @Override public void onSellingFailed(String reason) {
        logger.debug("MyShopLog: onGetNearbySellingFailed  reason = " + reason);
        // Keeps the items already shown and marks the footer as having no more data.
        sellingAdapter.setData(sellingList);
        mRefreshLayout.finishRefresh(1000);
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }
}
