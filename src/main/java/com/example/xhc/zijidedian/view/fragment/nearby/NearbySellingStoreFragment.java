/*
 * Shows a paged list of nearby goods for sale, with pull-to-refresh and load-more, by asking a
 * MessagePresenter for each page with the device location and taking the results through the
 * SellingListener callbacks. initViews must run first: it creates the list, presenters and adapter
 * that the other methods use, and ends by starting an automatic refresh. pageIndex and sellingList
 * are shared between the refresh listeners and onSellingsLoaded, which clears the list on page 1
 * and moves to the next page after each non-empty result. Tapping an item reports an analytics
 * event and opens a product page. The action button sends a like request and updates the item when
 * the presenter answers.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.network.bean.DataPointBuryingRequest;
import com.example.xhc.zijidedian.network.bean.nearby.NearbySelling;
import com.example.xhc.zijidedian.network.bean.nearby.PraiseAndAttentionCommentRequest;
import com.example.xhc.zijidedian.nearby.model.MessagePresenter;
import com.example.xhc.zijidedian.nearby.model.NearbyModel;
import com.example.xhc.zijidedian.login.RegisterController;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.LocationHelper;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.adapter2.NearbyGoodsAdapter2;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;
import com.example.xhc.zijidedian.view.activity.nearby.ProductDetailWebViewActivity;
import com.example.xhc.zijidedian.view.weight.PermissionDialog;
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class NearbySellingStoreFragment extends BaseFragment implements NearbyModel.SellingListener {

  private MessagePresenter presenter;
  private NearbyGoodsAdapter2 adapter;
  private AppLogger logger = AppLogger.withTag("NearbySellingViewPagerFragment");
  private String tabTitle = "附近在卖";
  /**
   * Next page to request. A refresh sets it to 1, and onSellingsLoaded advances it after each
   * non-empty page; a failed or empty page leaves it unchanged.
   */
  private int pageIndex;
  /**
   * Sort settings are passed unchanged in every list request; nothing in this class changes them.
   */
  private int sortType = 4;
  private int sortOrder = 1;
  /**
   * Positions reported by the adapter's click and action listeners index into this list.
   */
  private List<NearbySelling> sellingList;
  private ArrayList<Integer> itemHeights;

  private RegisterController dataPointPresenter;

  @BindView(R.id.refresh_layout)
  RefreshLayout mRefreshLayout;

  @BindView(R.id.goods_recycler_view)
  RecyclerView mGoodsListRecyclerView;

  @Override
  protected View createView(LayoutInflater inflater) {
    // Inflating with a null root means no parent layout params are applied to the inflated root
    // view.
    View view = inflater.inflate(R.layout.fragment_selling_store_view_pager, null);
    return view;
  }

  /**
   * Uses whatever pageIndex currently holds, without resetting it the way a refresh does.
   */
  void loadData() {
    loadSellingList();
  }

  @Override
  protected void initViews(View view) {
    itemHeights = new ArrayList<>();
    sellingList = new ArrayList<>();
    presenter = new MessagePresenter(this);
    presenter.setSellingListener(this);
    dataPointPresenter = new RegisterController(this);
    // Fills itemHeights before the adapter is constructed with that list.
    addItemHeights();
    adapter = new NearbyGoodsAdapter2(getActivity(), itemHeights);
    // Starts as a single-column list; onSellingsLoaded and the multipurpose listener switch to a
    // two-column grid once items exist.
    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
    mGoodsListRecyclerView.setLayoutManager(linearLayoutManager);
    mGoodsListRecyclerView.setAdapter(adapter);
    adapter.setOnGoodsClickListener(new NearbyGoodsAdapter2.GoodsClickListener() {
      @Override
      public void onGoodsClick(int position) {
        NearbySelling nearbySelling = sellingList.get(position);
        try {
          // Any failure while building or uploading the analytics event is printed and swallowed,
          // so the navigation below still runs.
          DataPointBuryingRequest dataPointBuryingRequest = ViewUtils.buildBuryingRequest(getActivity(), "703");
          dataPointBuryingRequest.setEntityId(nearbySelling.getProductId());
          dataPointPresenter.uploadBuryingData(dataPointBuryingRequest);
        } catch (Exception e) {
          com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        String productDetailUrl = nearbySelling.getProductDetailUrl();
        // With no detail URL, the product is opened by its id; otherwise the URL goes to the
        // shopping web view with the first image, or an empty string when the image list is null
        // or empty.
        if (TextUtils.isEmpty(productDetailUrl)) {
          String productId = nearbySelling.getProductId();
          Intent intent = new Intent(getActivity(), ProductDetailWebViewActivity.class);
          intent.putExtra("open_product_id", productId);
          startActivity(intent);
        } else {
          String imageUrl = "";
          if ((nearbySelling.getGoodsImageUrl() != null) && (nearbySelling.getGoodsImageUrl().size() > 0)) {
            imageUrl = nearbySelling.getGoodsImageUrl().get(0);
          }
          Intent intent = new Intent(getActivity(), HomePageShoppingWebViewActivity.class);
          intent.putExtra("open_sub_web_url", productDetailUrl);
          intent.putExtra("open_sub_web_title", getString(R.string.product_detail));
          intent.putExtra("open_sub_web_name", nearbySelling.getGoodsName());
          intent.putExtra("open_sub_web_describe", nearbySelling.getGoodsDesc());
          intent.putExtra("open_sub_web_image", imageUrl);
          startActivity(intent);
        }
      }
    });
    mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
    ClassicsFooter footer = new ClassicsFooter(getActivity()).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale);
    mRefreshLayout.setRefreshFooter(footer);
    mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh restarts from page 1, so onSellingsLoaded clears the old items before adding
        // the new ones.
        pageIndex = 1;
        loadSellingList();
      }
    });
    mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page after the last one loaded, using the current pageIndex.
        loadSellingList();
      }
    });
    mRefreshLayout.setOnMultiPurposeListener(new com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener() {
      @Override
      public void a(g kernel, int height, int bottomHeight) {
      }

      @Override
      public void b(g kernel, int extendHeight, int maxDragHeight) {
      }

      @Override
      public void a(f header, boolean isDragging) {
      }

      @Override
      public void a(f header, int headerHeight, int extendHeight) {
      }

      @Override
      public void b(f header, int headerHeight, int extendHeight) {
      }

      @Override
      public void a(g kernel, boolean toRefresh, float dragRate, int headerInsetStart, int offset, int footerInsetStart) {
      }

      @Override
      public void a(f header, boolean success, float dragRate, int headerInsetStart, int offset, int footerInsetStart) {
      }

      // Two-column grid when there are items, a plain vertical list otherwise.
      @Override
      public void a(g kernel, boolean success) {
        if ((sellingList != null) && (sellingList.size() != 0)) {
          mGoodsListRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
          mGoodsListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false));
        }
        mGoodsListRecyclerView.setAdapter(adapter);
      }

      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
      }

      @Override
      public void onStateChanged(RefreshLayout refreshLayout, com.scwang.smartrefresh.layout.constant.RefreshState oldState, com.scwang.smartrefresh.layout.constant.RefreshState newState) {
      }

      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
      }
    });
    adapter.setOnGoodsActionListener(new NearbyGoodsAdapter2.GoodsActionListener() {
      @Override
      public void onGoodsAction(final int position) {
        final NearbySelling nearbySelling = sellingList.get(position);

        // Maps the item's current state to a request type: "Y" gives 3, "N" gives 2, and any other
        // value keeps 0. The same value goes into the request and is also passed as the
        // presenter's second argument.
        int likeType = 0;
        if (nearbySelling.getIsLiked().equals("Y")) {
          likeType = 3;
        } else if (nearbySelling.getIsLiked().equals("N")) {
          likeType = 2;
        }
        PraiseAndAttentionCommentRequest request =
                new PraiseAndAttentionCommentRequest(likeType,
                        nearbySelling.getProductId(), "", 3,
                        nearbySelling.getProductId(), nearbySelling.getUserId(), "");
        presenter.praiseAndAttentionComment(request, likeType);
        // A new listener is set after each action and captures that action's item.
        presenter.setPraiseListener(new NearbyModel.PraiseListener() {
          @Override
          public void onPraiseFailed(String message) {

          }

          @Override
          public void onLikeCountUpdated(String message, int currentLikeCount, String isLiked) {
            // Changes the captured item by one in place: "Y" marks it liked and adds 1, and "N"
            // marks it unliked and subtracts 1. For example, a total of 5 becomes 6 on "Y".
            // currentLikeCount is not read here.
            if (sellingList != null && sellingList.size() > 0) {
              if ("Y".equals(isLiked)) {
                NearbySelling selling = nearbySelling;
                selling.setIsLiked("Y");
                Log.e("MyShopLog", "praise\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\uff1a" + selling.getLikeTotal());
                selling.setLikeTotal(selling.getLikeTotal() + 1);
                Log.e("MyShopLog", "praise\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\uff1a" + selling.getLikeTotal());
                adapter.notifyDataSetChanged();
              } else if ("N".equals(isLiked)) {
                NearbySelling selling = nearbySelling;
                selling.setIsLiked("N");
                Log.e("MyShopLog", "undoPraise\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\uff1a" + selling.getLikeTotal());
                selling.setLikeTotal(selling.getLikeTotal() - 1);
                Log.e("MyShopLog", "undoPraise\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\uff1a" + selling.getLikeTotal());
                adapter.notifyDataSetChanged();
              }
            }
          }

          @Override
          public void onPraiseSucceeded(String message, String isLiked) {

          }

          @Override
          public void onCancelLikeCountUpdated(String message, int currentLikeCount, String isLiked) {
            // Unlike onLikeCountUpdated, this copies the total from currentLikeCount instead of
            // adding or subtracting one, so the item shows the count that the presenter reported.
            if (sellingList != null && sellingList.size() > 0) {
              if ("Y".equals(isLiked)) {
                NearbySelling selling = nearbySelling;
                selling.setIsLiked("Y");
                selling.setLikeTotal(currentLikeCount);
                adapter.notifyDataSetChanged();
              } else if ("N".equals(isLiked)) {
                NearbySelling selling = nearbySelling;
                selling.setIsLiked("N");
                selling.setLikeTotal(currentLikeCount);
                adapter.notifyDataSetChanged();
              }
            }
          }

          @Override
          public void onCancelSucceeded(String message, String isLiked) {

          }

          @Override
          public void onAttentionChanged(String message, String isAttention) {

          }
        });
      }
    });
    // Triggers the refresh listener above, which sets pageIndex to 1 and loads the first page.
    mRefreshLayout.autoRefresh();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consumes no key events: it returns false for every key.
    return false;
  }

  private void loadSellingList() {
    try {
      // If getting the location or reading its coordinates throws, for example because the
      // location is null, the catch sends the same request with empty coordinates.
      final Location location = LocationHelper.getInstance(getActivity()).getLocation();
      String lng = String.valueOf(location.getLongitude());
      String lat = String.valueOf(location.getLatitude());
      // Asks for 20 items per page; the empty string and the sort fields are passed as they stand.
      presenter.loadNearbySellings(lng, lat, tabTitle, pageIndex, 20, "", sortType, sortOrder);
    } catch (Exception e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
      presenter.loadNearbySellings("", "", tabTitle, pageIndex, 20, "", sortType, sortOrder);
    }
  }

  // Item heights handed to the adapter, derived from half the screen height.
  private void addItemHeights() {
    // For a 1920-pixel screen this adds 960, then 960 - 960/7 = 960 - 137 = 823, using integer
    // division.
    int screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
    itemHeights.add(screenHeight / 2);
    itemHeights.add(screenHeight / 2 - (screenHeight / 2)/7);
  }

  void showLoadingDialog() {
    // Creates and shows a new dialog on every call.
    new PermissionDialog(getActivity()).show();
  }

  @Override
  public void onSellingFailed(String message) {
    // Ends the refresh after a 1000 ms delay and marks load-more as having no more data. pageIndex
    // stays as it was, so the next load asks for the same page again.
    mRefreshLayout.finishRefresh(1000);
    mRefreshLayout.finishLoadMoreWithNoMoreData();
  }

  @Override
  public void onSellingsLoaded(ArrayList<NearbySelling> sellings) {
    // Page 1 means a refresh: old items are dropped and the list goes back to one column until
    // data arrives.
    if (pageIndex == 1) {
      sellingList.clear();
      mGoodsListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false));
      mGoodsListRecyclerView.setAdapter(adapter);
    }
    if (sellings != null && sellings.size() > 0) {
      // For example, after a refresh pageIndex is 1. A non-empty page makes it 2, which switches
      // to the two-column grid once. The next load-more requests page 2 and makes it 3. An empty
      // page leaves pageIndex unchanged and disables further load-more.
      pageIndex++;
      if (pageIndex == 2) {
        mGoodsListRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mGoodsListRecyclerView.setAdapter(adapter);
      }
      sellingList.addAll(sellings);
      adapter.setData(sellingList);
      mRefreshLayout.finishRefresh(1000);
      mRefreshLayout.finishLoadMore();
    } else {
      mRefreshLayout.finishRefresh(1000);
      mRefreshLayout.finishLoadMoreWithNoMoreData();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // The superclass handles the result first, then the request code and grant results go to
    // NearbySellingStorePermissions.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    NearbySellingStorePermissions.handlePermissionResult(this, requestCode, grantResults);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Closes any refresh or load-more still running when the fragment stops, so the header and
    // footer are not left in their loading state.
    mRefreshLayout.finishRefresh();
    mRefreshLayout.finishLoadMore();
  }
}
