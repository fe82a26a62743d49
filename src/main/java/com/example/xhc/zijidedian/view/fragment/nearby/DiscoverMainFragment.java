/*
 * Hosts a four-page discover pager with a tab header, and gates tab changes and the release
 * buttons on a stored user token. initViews wires the parts in order: it registers with EventBus,
 * asks one presenter for the dynamic URL list (whose onSuccess fills jumpUrl), builds the pager,
 * and creates a second presenter whose level callback chooses between the goods-release screen and
 * a VIP dialog. Swipes, tab clicks and a PostEvent all end in updateTabs plus setCurrentItem, and
 * currentPage records the chosen index. The EventBus registration made in initViews is undone in
 * onDestroyView.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.base.event.PostEvent;
import com.example.xhc.zijidedian.network.bean.DataPointBuryingRequest;
import com.example.xhc.zijidedian.network.bean.DynamicUrlResponse;
import com.example.xhc.zijidedian.login.RegisterController;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.adapter2.DiscoverPagerAdapter;
import com.example.xhc.zijidedian.view.activity.account.LoginActivity2;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.activity.mySelfShopkeeper.ShowReleaseActivity;
import com.example.xhc.zijidedian.view.activity.nearby.NearbyReleaseCommodityActivity;
import com.example.xhc.zijidedian.view.weight.DeleteConfirmDialog;
import com.example.xhc.zijidedian.view.weight.discover.DiscoverTypefaceTextView;
import com.example.xhc.zijidedian.view.weight.viewpager.MyViewPager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the callback for both presenters: the list overload of onSuccess receives dynamic URLs
 * and the int overload receives the VIP level.
 */
public class DiscoverMainFragment extends BaseFragment implements PersonalModel.DynamicUrlCallback, PersonalModel.LevelCallback {

    private AppLogger logger = AppLogger.withTag("DiscoverMainFragment");

    @BindView(R.id.discover_main_frame_layout)
    MyViewPager mMyViewPager;

    @BindView(R.id.home_hot)
    DiscoverTypefaceTextView mHomeHotNearbyTextView;

    @BindView(R.id.people_nearby)
    DiscoverTypefaceTextView mPeopleNearbyTextView;

    @BindView(R.id.dynamic_nearby)
    DiscoverTypefaceTextView mDynamicNearbyTextView;

    @BindView(R.id.store_nearby)
    DiscoverTypefaceTextView mStoreNearbyTextView;

    @BindView(R.id.attention_nearby)
    DiscoverTypefaceTextView mAttentionNearbyTextView;

    /**
     * Indicator under each tab; for positions 0 to 3, updateTabs makes exactly one of these four
     * visible.
     */
    @BindView(R.id.home_hot_point)
    View mHomeHotPointView;

    @BindView(R.id.people_point)
    View mPeoplePointView;

    @BindView(R.id.store_point)
    View mStorePointView;

    @BindView(R.id.attention_point)
    View mAttentionPointView;

    /**
     * updateTabs shows this button on pages 0, 1 and 3 and the selling button on page 2; the two
     * are never visible together after it runs.
     */
    @BindView(R.id.iv_dynamic_release)
    ImageView mDynamicReleaseImageView;

    @BindView(R.id.iv_selling_release)
    ImageView mSellingReleaseImageView;

    /**
     * List order fixes the page index: 0 hot, 1 nearby, 2 selling store, 3 attention.
     */
    private List<Fragment> fragments;
    private DiscoverPagerAdapter adapter;
    private MainActivity mainActivity;
    private int initialPage = 0;
    /**
     * Index of the page last chosen by a swipe (onPageSelected) or a tab click.
     */
    private int currentPage = 0;
    /**
     * Started in initViews; its dynamic URL list comes back through onSuccess(ArrayList).
     */
    private ShopPresenter nearbyPresenter;
    /**
     * Only loadLevel is called on it; the level comes back through onSuccess(int).
     */
    private ShopPresenter dynamicUrlPresenter;
    /**
     * Built on the first non-positive level and reused for later ones.
     */
    private DeleteConfirmDialog vipDialog;
    /**
     * -1 until a level arrives, then the last level received.
     */
    private int releaseMode = -1;

    /**
     * onPageScrolled fires many times per drag, so this flag limits a logged-out user to one login
     * screen per drag; it is cleared after launching login and set again when the next drag
     * starts.
     */
    private boolean loginRedirectAllowed = true;

    /**
     * Needs mainActivity to be set first, since the adapter uses its support fragment manager, and
     * needs mMyViewPager bound.
     */
    private void setupViewPager(){
        fragments = new ArrayList<>();
        NearbyHotFragment nearbyHotFragment = new NearbyHotFragment();
        NearbyNearbyFragment nearbyNearbyFragment = new NearbyNearbyFragment();
        NearbySellingStoreFragment nearbySellingStoreFragment = new NearbySellingStoreFragment();
        NearbyAttentionFragment nearbyAttentionFragment = new NearbyAttentionFragment();
        fragments.add(nearbyHotFragment);
        fragments.add(nearbyNearbyFragment);
        fragments.add(nearbySellingStoreFragment);
        fragments.add(nearbyAttentionFragment);
        adapter = new DiscoverPagerAdapter(mainActivity.getSupportFragmentManager(), mainActivity, fragments);
        mMyViewPager.setAdapter(adapter);

        mMyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Logged-out users cannot swipe pages; they are sent to login once per drag
                if (positionOffsetPixels > 10) {
                    // The empty default means a missing token counts the same as a logged-out
                    // user.
                    String token = (String) UserInfoPrefs.get(getActivity(), "user_token", "");
                    if (TextUtils.isEmpty(token)) {
                        // Snaps to the position reported by onPageScrolled on every frame, so a
                        // logged-out drag does not settle on another page.
                        mMyViewPager.setCurrentItem(position);
                        if (loginRedirectAllowed) {
                            loginRedirectAllowed = false;
                            startActivity(new Intent(getActivity(), LoginActivity2.class));
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // currentPage is recorded for every position; only 0 to 3 also update the header
                // and pager.
                currentPage = position;
                switch (position) {
                    case 0:
                        updateTabs(0);
                        mMyViewPager.setCurrentItem(0);
                        break;

                    case 1:
                        updateTabs(1);
                        mMyViewPager.setCurrentItem(1);
                        break;

                    case 2:
                        updateTabs(2);
                        mMyViewPager.setCurrentItem(2);
                        break;

                    case 3:
                        updateTabs(3);
                        mMyViewPager.setCurrentItem(3);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A new drag has begun, so a logged-out user may be sent to login once more.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    loginRedirectAllowed = true;
                }
            }
        });
    }

    /**
     * Marks one tab's text as selected and shows its indicator. Case 2 also swaps in the selling
     * release button and returns early to skip the shared tail. Cases 0, 1 and 3 break to the
     * tail, which shows the dynamic release button. Any other position returns with nothing
     * changed.
     */
    private void updateTabs(int position) {
        switch (position) {
            case 0:
                mHomeHotNearbyTextView.showSelected();
                mPeopleNearbyTextView.showNormal();
                mStoreNearbyTextView.showNormal();
                mAttentionNearbyTextView.showNormal();
                mHomeHotPointView.setVisibility(View.VISIBLE);
                mPeoplePointView.setVisibility(View.GONE);
                mStorePointView.setVisibility(View.GONE);
                mAttentionPointView.setVisibility(View.GONE);
                break;
            case 1:
                mHomeHotNearbyTextView.showNormal();
                mPeopleNearbyTextView.showSelected();
                mStoreNearbyTextView.showNormal();
                mAttentionNearbyTextView.showNormal();
                mHomeHotPointView.setVisibility(View.GONE);
                mPeoplePointView.setVisibility(View.VISIBLE);
                mStorePointView.setVisibility(View.GONE);
                mAttentionPointView.setVisibility(View.GONE);
                break;
            case 2:
                mHomeHotNearbyTextView.showNormal();
                mPeopleNearbyTextView.showNormal();
                mStoreNearbyTextView.showSelected();
                mAttentionNearbyTextView.showNormal();
                mHomeHotPointView.setVisibility(View.GONE);
                mPeoplePointView.setVisibility(View.GONE);
                mStorePointView.setVisibility(View.VISIBLE);
                mAttentionPointView.setVisibility(View.GONE);
                mDynamicReleaseImageView.setVisibility(View.GONE);
                mSellingReleaseImageView.setVisibility(View.VISIBLE);
                return;
            case 3:
                mHomeHotNearbyTextView.showNormal();
                mPeopleNearbyTextView.showNormal();
                mStoreNearbyTextView.showNormal();
                mAttentionNearbyTextView.showSelected();
                mHomeHotPointView.setVisibility(View.GONE);
                mPeoplePointView.setVisibility(View.GONE);
                mStorePointView.setVisibility(View.GONE);
                mAttentionPointView.setVisibility(View.VISIBLE);
                break;
            default:
                return;
        }
        // Shared tail, reached only from cases 0, 1 and 3.
        mDynamicReleaseImageView.setVisibility(View.VISIBLE);
        mSellingReleaseImageView.setVisibility(View.GONE);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_discover, null);
    }

    @Override
    public void onSuccess(ArrayList<DynamicUrlResponse.DynamicUrl> dynamicUrlList) {
        // The first entry whose id equals 100012 wins. If none matches, jumpUrl keeps its old
        // value, which is "" until a match has been seen.
        for (DynamicUrlResponse.DynamicUrl dynamicUrl : dynamicUrlList) {
            if (dynamicUrl.getId() == 100012) {
                jumpUrl = dynamicUrl.getJumpUrl();
                break;
            }
        }
    }

    public void onMessage(String error) {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Delivered from the default bus while registered, between initViews and onDestroyView. Only
     * an exact string match resets the header and pager to page 0.
     */
    @Subscribe
    public void logoutUser(PostEvent postEvent) {
        if ("notify_exit_login_msg ".equals(postEvent.getPostEvent())) {
            updateTabs(0);
            mMyViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 200 is used by both ShowReleaseActivity launches. A result of 100 posts a
        // refresh event to other subscribers.
        if (requestCode == 200 && resultCode == 100) {
            EventBus.getDefault().post(new PostEvent("refresh_nearby_dynamic"));
        }
    }

    /**
     * Created in initViews; it uploads the analytics requests built by
     * ViewUtils.createBuryingRequest.
     */
    private RegisterController dataPointPresenter;

    @Override
    protected void initViews(View view) {
        // Must run before setupViewPager, which reads mainActivity.
        mainActivity = (MainActivity) getActivity();
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
        nearbyPresenter = new ShopPresenter(this);
        nearbyPresenter.setDynamicUrlCallback(this);
        // The request starts at view creation, so jumpUrl is "" until the URL list arrives.
        nearbyPresenter.loadDynamicUrl();
        setupViewPager();

        mDynamicReleaseImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press opens the release screen with isPlaintext true; a plain click in
                // onClick passes false.
                Intent intent = new Intent(getActivity(), ShowReleaseActivity.class);
                intent.putExtra("isPlaintext", true);
                // Request code 200 is matched in onActivityResult.
                startActivityForResult(intent, 200);
                // Returning true consumes the long press so the click does not also fire.
                return true;
            }
        });

        // Created after setupViewPager; onClick and onSuccess(int) rely on both presenters being
        // set.
        dataPointPresenter = new RegisterController(this);
        dynamicUrlPresenter = new ShopPresenter(this);
        dynamicUrlPresenter.setLevelCallback(this);
    }

    /**
     * Read by the VIP dialog's confirm button when it is pressed, not when the dialog is built.
     */
    private String jumpUrl = "";

    // A positive level may release goods; otherwise a VIP prompt is shown
    @Override
    public void onSuccess(int currentVipLevel) {
        releaseMode = currentVipLevel;
        if (releaseMode > 0) {
            // An analytics failure is printed and swallowed, so navigation still happens.
            try {
                DataPointBuryingRequest dataPointBuryingRequest = ViewUtils.createBuryingRequest(getActivity(),"704");
                dataPointPresenter.uploadBuryingData(dataPointBuryingRequest);
            } catch (Exception exception) {
                ThrowableExtension.printStackTrace(exception);
            }
            // Even with a positive level, an empty token sends the user to login instead.
            String userToken = (String) UserInfoPrefs.get(getActivity(), "user_token", "");
            if (TextUtils.isEmpty(userToken)) {
                Intent loginIntent = new Intent(getActivity(), LoginActivity2.class);
                startActivity(loginIntent);
            } else {
                Intent intent = new Intent(getActivity(), NearbyReleaseCommodityActivity.class);
                startActivity(intent);
            }
        } else {
            // The listener reads the jumpUrl field when confirm is pressed. If the URL list
            // arrives after the dialog is built, confirm still uses the new URL.
            if (vipDialog == null) {
                vipDialog = new DeleteConfirmDialog(getActivity(), getString(R.string.come_ture_vip));
                vipDialog.setListener(new DeleteConfirmDialog.DeleteConfirmListener() {
                    @Override
                    public void onCancel(View v) {
                        vipDialog.dismiss();
                    }

                    @Override
                    public void onConfirm(View v) {
                        // An empty jumpUrl means no matching URL has arrived, so a toast is shown
                        // instead.
                        if (!TextUtils.isEmpty(jumpUrl)) {
                            Intent intent = new Intent(getActivity(), HomePageShoppingWebViewActivity.class);
                            intent.putExtra("open_sub_web_url", jumpUrl);
                            intent.putExtra("open_sub_web_title", "");
                            startActivity(intent);
                        } else {
                            ViewUtils.showToast(getContext(), "网络异常，请稍后再试！");
                        }
                    }
                });
            }
            vipDialog.show();
        }
    }

    /**
     * The binding class routes these six ids to this method through debouncing listeners. The
     * long-press on iv_dynamic_release is set up separately in initViews.
     */
    @OnClick({R.id.people_nearby_layout, R.id.dynamic_nearby_layout, R.id.iv_dynamic_release, R.id.selling_nearby_layout, R.id.iv_selling_release, R.id.attention_nearby_layout})
    public void onClick(View view) {
        // Each tab case first uploads an analytics event, swallowing any error, then checks the
        // token. Logged out goes to login; logged in selects a page. The mapping is people to 1,
        // dynamic to 2, selling to 0 and attention to 3.
        switch (view.getId()) {
            case R.id.people_nearby_layout:
                try {
                    DataPointBuryingRequest dataPointBuryingRequest = ViewUtils.createBuryingRequest(getActivity(),"701");
                    dataPointPresenter.uploadBuryingData(dataPointBuryingRequest);
                } catch (Exception exception) {
                    ThrowableExtension.printStackTrace(exception);
                }
                String userToken = (String) UserInfoPrefs.get(getActivity(), "user_token", "");
                if (TextUtils.isEmpty(userToken)) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity2.class);
                    startActivity(loginIntent);
                } else {
                    currentPage = 1;
                    updateTabs(1);
                    mMyViewPager.setCurrentItem(1);
                }
                return;
            case R.id.dynamic_nearby_layout:
                try {
                    DataPointBuryingRequest dataPointBuryingRequest = ViewUtils.createBuryingRequest(getActivity(),"702");
                    dataPointPresenter.uploadBuryingData(dataPointBuryingRequest);
                } catch (Exception exception) {
                    ThrowableExtension.printStackTrace(exception);
                }
                String dynamicUserToken = (String) UserInfoPrefs.get(getActivity(), "user_token", "");
                if (TextUtils.isEmpty(dynamicUserToken)) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity2.class);
                    startActivity(loginIntent);
                } else {
                    currentPage = 2;
                    updateTabs(2);
                    mMyViewPager.setCurrentItem(2);
                }
                return;
            // No analytics here; a logged-in user opens the release screen with isPlaintext false
            // and request code 200.
            case R.id.iv_dynamic_release:
                String userToken2 = (String) UserInfoPrefs.get(getActivity(), "user_token", "");
                if (TextUtils.isEmpty(userToken2)) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity2.class);
                    startActivity(loginIntent);
                } else {
                    Intent intent = new Intent(getActivity(), ShowReleaseActivity.class);
                    intent.putExtra("isPlaintext", false);
                    startActivityForResult(intent, 200);
                }
                return;
            case R.id.selling_nearby_layout:
                String userToken1 = (String) UserInfoPrefs.get(getActivity(), "user_token", "");
                if (TextUtils.isEmpty(userToken1)) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity2.class);
                    startActivity(loginIntent);
                } else {
                    currentPage = 0;
                    updateTabs(0);
                    mMyViewPager.setCurrentItem(0);
                }
                return;
            case R.id.iv_selling_release:
                // The level answer arrives asynchronously in onSuccess(int), which performs the
                // token check and navigation.
                dynamicUrlPresenter.loadLevel();
                return;
            case R.id.attention_nearby_layout:
                try {
                    DataPointBuryingRequest dataPointBuryingRequest = ViewUtils.createBuryingRequest(getActivity(),"702");
                    dataPointPresenter.uploadBuryingData(dataPointBuryingRequest);
                } catch (Exception exception) {
                    ThrowableExtension.printStackTrace(exception);
                }
                String attentionUserToken = (String) UserInfoPrefs.get(getActivity(), "user_token", "");
                if (TextUtils.isEmpty(attentionUserToken)) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity2.class);
                    startActivity(loginIntent);
                } else {
                    currentPage = 3;
                    updateTabs(3);
                    mMyViewPager.setCurrentItem(3);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Unregistering here keeps registration tied to the view's lifetime, so initViews can register
     * again for a recreated view. The isRegistered check skips the call when no registration is
     * active.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
