/*
 * Shows a pull-to-refresh list of home-page entries loaded through ShopPresenter and sends each
 * tapped entry to one of four destinations. initViews wires the adapter, the two presenter
 * callbacks and the refresh, retry and search listeners, then starts the first load. The loading,
 * failed and list views are switched by loadHomePage and by the load callbacks. A tap goes to
 * openItem, which checks in this order for child entries, stored second-level messages, a source
 * URL id (a server jump request) and the entry's own url. During a jump request onRetry shows a
 * LoadingDialog, and onShow dismisses it in either jump callback.
 */
package com.example.xhc.zijidedian.view.fragment.main;

import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.example.swipe_menu_listview.SwipeMenuListView;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.database.DatabaseManager;
import com.example.xhc.zijidedian.database.gen.DiscoverSecondLevelMsgDao;
import com.example.xhc.zijidedian.network.bean.HomePageJumpLevelTwoRequest;
import com.example.xhc.zijidedian.network.bean.HomePageResponse;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.DeviceUtils;
import com.example.xhc.zijidedian.util.LocationHelper;
import com.example.xhc.zijidedian.util.MacAddressUtils;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.main.HomePageSecondLevelMsgActivity;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;
import com.example.xhc.zijidedian.view.activity.main.HomePageSubPageActivity;
import com.example.xhc.zijidedian.view.activity.main.SearchActivity;
import com.example.xhc.zijidedian.view.adapter.HomePageSwipeMenuAdapter;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 首页（tag "home_page"）：服务端配置的首页条目列表，下拉刷新。
 * 点击条目：有子条目进入 HomePageSubPageActivity；有推送消息进入 HomePageSecondLevelMsgActivity；
 * 需要服务端跳转的先请求跳转地址；其余直接打开条目的 H5 页面。
 */
public class HomePageFragment extends BaseFragment {

    private AppLogger logger = AppLogger.withTag("HomePageFragment");

    @BindView(R.id.lv_home_list)
    SwipeMenuListView mListView;
    @BindView(R.id.loading_layout)
    RelativeLayout mLoadingLayout;
    @BindView(R.id.load_failed_layout)
    RelativeLayout mLoadFailedLayout;
    @BindView(R.id.iv_search)
    ImageView mSearchView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    /**
     * Holds the entries currently shown; onError reads its count to decide whether a failed load
     * should replace the list.
     */
    private HomePageSwipeMenuAdapter adapter;
    private ShopPresenter presenter;
    /**
     * Stays null until initDeviceInfo runs, so a jump request sent before the permission is
     * granted carries null for this value and for deviceAddress.
     */
    private String deviceId;
    private String deviceAddress;

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_home_page, null);
    }

    @Override
    protected void initViews(View view) {
        // 授权后 initDeviceInfo 填好设备信息，跳转请求里会用到
        HomePagePermissionHelper.requestPhoneStatePermission(this);

        // The adapter is created before the callbacks are registered because onError reads its
        // count.
        adapter = new HomePageSwipeMenuAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // openItem returns at once when the adapter gives no entry for the position.
                openItem(adapter.getHomePageInfo(position));
            }
        });

        presenter = new ShopPresenter(this);
        presenter.setHomePageCallback(new PersonalModel.HomePageCallback() {
            @Override
            public void onSuccess(ArrayList<HomePageResponse.HomePageInfo> homePageInfos) {
                // A null list view means the bound views are gone, so a late result is dropped
                // instead of touching views that no longer exist.
                if (mListView == null) {
                    return;
                }
                // Called for both the first load and a pull refresh; the two paths share this
                // callback.
                mRefreshLayout.finishRefresh();
                mLoadingLayout.setVisibility(View.GONE);
                mLoadFailedLayout.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // Replaces the whole list with the new result.
                adapter.setHomePageInfos(homePageInfos);
            }

            @Override
            public void onError(String msg) {
                logger.debug("MyShopLog:  loadHomePage failed  msg = " + msg);
                if (mListView == null) {
                    return;
                }
                mRefreshLayout.finishRefresh();
                mLoadingLayout.setVisibility(View.GONE);
                // The failed layout appears only when nothing is on screen; a failed refresh keeps
                // the previous entries visible.
                if (adapter.getCount() == 0) {
                    mLoadFailedLayout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }
        });
        presenter.setHomePageJumpCallback(new PersonalModel.HomePageJumpCallback() {
            @Override
            public void onSuccess(String url, HomePageResponse.HomePageInfo info) {
                // Dismisses the dialog that requestJump showed through onRetry.
                onShow();
                // An empty server url falls back to the entry's own url; for example, "" becomes
                // info.getUrl(), while any non-empty reply is used as it is.
                openWeb(TextUtils.isEmpty(url) ? info.getUrl() : url, info);
            }

            @Override
            public void onError(String msg) {
                onShow();
                logger.debug("MyShopLog:  jumpHomePageLevelTwo failed  msg = " + msg);
                ViewUtils.showToast(getActivity(), R.string.get_message_error);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull refresh calls the presenter directly, not loadHomePage, so the
                // full-screen loading layout stays hidden and only the refresh header shows
                // progress.
                presenter.loadHomePage();
            }
        });
        mLoadFailedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the failed layout retries with the loading layout shown again.
                loadHomePage();
            }
        });
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        loadHomePage();
    }

    /**
     * Shows the loading layout and hides the failed one before the request; the callbacks hide the
     * loading layout again.
     */
    private void loadHomePage() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadFailedLayout.setVisibility(View.GONE);
        presenter.loadHomePage();
    }

    /**
     * Checks run in a fixed order and the first match wins: an entry with children never reaches
     * the message or url checks.
     */
    private void openItem(HomePageResponse.HomePageInfo info) {
        if (info == null) {
            return;
        }
        if (info.getChilds() != null && info.getChilds().size() > 0) {
            Intent intent = new Intent(getActivity(), HomePageSubPageActivity.class);
            intent.putExtra("sub_page_info", info);
            startActivity(intent);
            return;
        }
        String pannelId = String.valueOf(info.getId());
        // Counts rows in the second-level message table whose PannelId equals the entry id as
        // text; an id of 12 is matched as "12".
        long msgCount = DatabaseManager.getInstance().getDaoSession().getDiscoverSecondLevelMsgDao().queryBuilder()
                .where(DiscoverSecondLevelMsgDao.Properties.PannelId.eq(pannelId)).count();
        if (msgCount > 0) {
            Intent intent = new Intent(getActivity(), HomePageSecondLevelMsgActivity.class);
            intent.putExtra("pannel_id", pannelId);
            intent.putExtra("pannel_image", info.getImage());
            intent.putExtra("pannel_name", info.getName());
            intent.putExtra("pannel_message", info.getMessage());
            intent.putExtra("shop_address", info.getUrl());
            startActivity(intent);
            return;
        }
        // An entry with neither a source URL id nor a url does nothing when tapped.
        if (!TextUtils.isEmpty(info.getSourceUrlId())) {
            requestJump(info);
        } else if (!TextUtils.isEmpty(info.getUrl())) {
            openWeb(info.getUrl(), info);
        }
    }

    /**
     * 向服务端请求条目的跳转地址，带上位置和设备信息
     */
    private void requestJump(HomePageResponse.HomePageInfo info) {
        // Shows the loading dialog; both jump callbacks dismiss it through onShow.
        onRetry();
        // Longitude and latitude are sent as empty strings when no location is available.
        String longitude = "";
        String latitude = "";
        Location location = LocationHelper.getInstance(getActivity()).getLocation();
        if (location != null) {
            longitude = String.valueOf(location.getLongitude());
            latitude = String.valueOf(location.getLatitude());
        }
        String macAddress = MacAddressUtils.getMacAddress2(getActivity());
        // The entry id is passed both as the first and as the twelfth argument; the source URL id
        // and the device values fill the positions between them.
        HomePageJumpLevelTwoRequest request = new HomePageJumpLevelTwoRequest(
                String.valueOf(info.getId()), "", info.getSourceUrlId(), macAddress, longitude, latitude,
                deviceId, deviceAddress, "", "", "", String.valueOf(info.getId()), 1, "", "", "");
        // The entry travels with the request so the callback can fall back to its url and pass its
        // name, message and image to openWeb.
        presenter.jumpHomePageLevelTwo(request, info);
    }

    /**
     * The entry's name, message and image go along with the url as extras of the web page
     * activity.
     */
    private void openWeb(String url, HomePageResponse.HomePageInfo info) {
        Intent intent = new Intent(getActivity(), HomePageShoppingWebViewActivity.class);
        intent.putExtra("open_sub_web_url", url);
        intent.putExtra("open_sub_web_name", info.getName());
        intent.putExtra("open_sub_web_describe", info.getMessage());
        intent.putExtra("open_sub_web_image", info.getImage());
        startActivity(intent);
    }

    /**
     * 读取手机状态权限已授予
     */
    void initDeviceInfo() {
        // Device info is refreshed before it is read, so the two fields get current values.
        DeviceUtils.refreshDeviceInfo();
        deviceId = DeviceUtils.getDeviceId(getActivity());
        deviceAddress = DeviceUtils.getDeviceAddress(getActivity());
    }

    /**
     * 权限被拒绝：设备信息留空，跳转请求照常发出
     */
    void onGetPhoneStateDenied() {
        logger.debug("MyShopLog:  phone state permission denied");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to HomePagePermissionHelper, which is given this fragment.
        HomePagePermissionHelper.handlePhoneStatePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Created on the first onRetry and reused after that.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onShow() {
        // onShow can run before any onRetry, when the dialog does not exist yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRetry() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so this fragment reports no key as handled.
        return false;
    }
}
