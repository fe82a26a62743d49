/*
 * Shows the child entries of one home-page item, passed in the launching Intent under
 * "sub_page_info", as a list and opens the entry the user taps. An entry with no source URL id
 * opens HomePageShoppingWebViewActivity straight from its own URL. Otherwise the activity shows a
 * loading dialog, gathers location, MAC address and the device fields, and hands a
 * HomePageJumpLevelTwoRequest to ShopPresenter. The presenter answers through the
 * HomePageJumpCallback methods at the end of the class, which dismiss the dialog and then either
 * open the web view or show an error toast. deviceId and deviceAddress are filled only by
 * onNotice, so a request sent before it runs carries null for both.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.network.bean.HomePageJumpLevelTwoRequest;
import com.example.xhc.zijidedian.network.bean.HomePageResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.DeviceUtils;
import com.example.xhc.zijidedian.util.LocationHelper;
import com.example.xhc.zijidedian.util.MacAddressUtils;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.view.adapter.HomeSubPageAdapter;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;

public class HomePageSubPageActivity extends BaseActivity implements PersonalModel.HomePageJumpCallback {

    private AppLogger logger = AppLogger.withTag("HomePageSubPageActivity");
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.head_left_icon)
    ImageView mLeftView;
    @BindView(R.id.head_right_icon)
    TextView mRightView;
    @BindView(R.id.head_title)
    TextView mTitleView;

    private LoadingDialog loadingDialog;
    private ShopPresenter presenter;
    private String deviceId;
    private String deviceAddress;
    /**
     * The item the caller passed in; its children feed the list.
     */
    private HomePageResponse.HomePageInfo subPageInfo;
    /**
     * The same list the adapter shows, so a tapped position indexes it directly.
     */
    private ArrayList<HomePageResponse.HomePageInfo> childPages;

    private HomeSubPageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_page;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        // The permission request goes first; its result comes back through
        // onRequestPermissionsResult, which passes it to HomePageSubPagePermissions.
        HomePageSubPagePermissions.requestPermission(this);
        StatusBarUtils.setTranslucentFlag(this, true);
        mRightView.setVisibility(View.GONE);
        mLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The presenter reports back to this activity, so the callback is set before any item can
        // be tapped.
        presenter = new ShopPresenter(this);
        presenter.setHomePageJumpCallback(this);
        subPageInfo = (HomePageResponse.HomePageInfo) getIntent().getSerializableExtra("sub_page_info");
        // With no item the title stays unset and the list gets no adapter.
        if (subPageInfo == null) return;
        mTitleView.setText(subPageInfo.getName());
        childPages = subPageInfo.getChilds();
        if (childPages != null) {
            // An empty child list leaves the list without an adapter or a click listener, so
            // nothing is shown or tappable.
            if (childPages.size() == 0) {
                return;
            }
            adapter = new HomeSubPageAdapter(this, childPages);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HomePageResponse.HomePageInfo info = childPages.get(position);
                    // Entries without a source URL id need no server call; if such an entry also
                    // has no URL, tapping it does nothing.
                    if (TextUtils.isEmpty(info.getSourceUrlId())) {
                        if (!TextUtils.isEmpty( info.getUrl())){
                            Intent intent = new Intent(HomePageSubPageActivity.this, HomePageShoppingWebViewActivity.class);
                            intent.putExtra("open_sub_web_url", info.getUrl());
                            intent.putExtra("open_sub_web_name", info.getName());
                            intent.putExtra("open_sub_web_describe", info.getMessage());
                            intent.putExtra("open_sub_web_image", info.getImage());
                            startActivity(intent);
                        }
                    } else {
                        // onRetry shows the loading dialog, and onShow in the callbacks hides it
                        // again once the presenter answers.
                        onRetry();
                        Location location = LocationHelper.getInstance(HomePageSubPageActivity.this).getLocation();
                        // These stay empty strings when no location is available or reading it
                        // throws.
                        String longitude = "";
                        String latitude = "";
                        if (location != null) {
                            try {
                                longitude = String.valueOf(location.getLongitude());
                                latitude = String.valueOf(location.getLatitude());
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                                logger.debug("MyShopLog:  HomePageSubPageActivity getUserLocation has problem, msg =  " + e.toString());
                            }
                        }

                        DeviceUtils.refreshDeviceInfo();
                        String macAddress = MacAddressUtils.getMacAddress2(HomePageSubPageActivity.this);
                        // placeholder address: ask for wifi and read the address again
                        if ("02:00:00:00:00:00".equals(macAddress)) {
                            ViewUtils.showToast(HomePageSubPageActivity.this, "请授予开启wifi权限 以保证正常获取mac");
                            MacAddressUtils.enableWifi();
                            // The address is read once more after enabling Wi-Fi, and whatever
                            // comes back is sent, even if it is still the placeholder.
                            macAddress = MacAddressUtils.getMacAddress2(HomePageSubPageActivity.this);
                        }

                        // The entry id fills two positions of the request; the other positions are
                        // the collected values, empty strings, or the constant 2.
                        HomePageJumpLevelTwoRequest request = new HomePageJumpLevelTwoRequest(
                                String.valueOf(info.getId()),
                                "",
                                info.getSourceUrlId(),
                                macAddress,
                                longitude,
                                latitude,
                                deviceId,
                                deviceAddress,
                                "",
                                "",
                                "",
                                String.valueOf(info.getId()),
                                2,
                                "",
                                "",
                                "");
                        // The entry goes along with the request; the answer arrives in onSuccess
                        // or onError.
                        presenter.jumpHomePageLevelTwo(request, info);
                    }

                }
            });
        }
    }

    void release() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the same request code and grant results on to the permissions helper.
        HomePageSubPagePermissions.handleResult(this, requestCode, grantResults);
    }

    /**
     * Caches the device fields that each level-two request sends; until this runs, both are null.
     */
    void onNotice() {
        deviceId = DeviceUtils.getDeviceId(this);
        deviceAddress = DeviceUtils.getDeviceAddress(this);
    }


    @Override
    public void onSuccess(String msg, HomePageResponse.HomePageInfo info) {
        // Dismisses the loading dialog first, then opens the web view with the same four extras
        // the direct item-click path uses.
        onShow();
        Intent intent = new Intent(HomePageSubPageActivity.this, HomePageShoppingWebViewActivity.class);
        intent.putExtra("open_sub_web_url", info.getUrl());
        intent.putExtra("open_sub_web_name", info.getName());
        intent.putExtra("open_sub_web_describe", info.getMessage());
        intent.putExtra("open_sub_web_image", info.getImage());
        startActivity(intent);
    }

    @Override
    public void onError(String msg) {
        // Hides the dialog so a failed request leaves the list usable, then logs the message and
        // shows a generic error toast.
        onShow();
        logger.debug("MyShopLog:     onGetJumpLevelTwoInfoFailed  msg = " + msg);
        ViewUtils.showToast(this, R.string.get_message_error);
    }

    @Override
    public void onShow() {
        // The dialog is null until onRetry first runs, so this only dismisses one that was
        // actually created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRetry() {
        // The dialog is created lazily and then reused, so repeated taps show the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }
}
