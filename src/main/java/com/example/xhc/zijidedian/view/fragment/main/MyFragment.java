/*
 * Drives the personal "my" tab: it shows the cached profile, the wallet balance, unread-message
 * badges and a set of entry rows that mostly open web pages in ShoppingWebViewActivity. initViews
 * wires three presenters whose callbacks land back here, then starts the message-count and
 * dynamic-link loads. The message count arrives in onSuccess(DataBean), which both posts it on
 * EventBus and updates the badges. The link list arrives in onSuccess(ArrayList), which fills the
 * URL fields that the click handler needs. A click whose URL is still empty sets a pending flag,
 * shows the loading dialog and reloads the links, and the next successful load opens the page.
 * EventBus registration in createView is paired with the removal in onDestroyView.
 */
package com.example.xhc.zijidedian.view.fragment.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.base.event.PostEvent;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.login.LoginPresenter;
import com.example.xhc.zijidedian.login.LoginController;
import com.example.xhc.zijidedian.login.RegisterController;
import com.example.xhc.zijidedian.facade.ServiceFacade;
import com.example.xhc.zijidedian.facade.SettingModel;
import com.example.xhc.zijidedian.image.RoundedCornersTransform;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.network.bean.DataPointBuryingRequest;
import com.example.xhc.zijidedian.network.bean.DynamicUrlResponse;
import com.example.xhc.zijidedian.network.bean.MyMessasgeNumResponse;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.network.bean.wallet.WalletInfoResponse;
import com.example.xhc.zijidedian.view.activity.main.ShoppingWebViewActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.MySelfActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.SettingsActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.MyWalletActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.WalletRecordActivity;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.MySelfShopKeeperShowActivity;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the callback target for profile verification, dynamic links, message counts and wallet
 * info, so every presenter created in initViews reports its results straight into this fragment.
 */
public class MyFragment extends BaseFragment implements LoginPresenter.VerifyListener,
        PersonalModel.DynamicUrlCallback, PersonalModel.MessageNumberCallback, SettingModel.WalletInfoCallback {
    @BindView(R.id.my_icon)
    ImageView mMyHeadImage;
    @BindView(R.id.my_name)
    TextView mMyName;
    @BindView(R.id.my_id)
    TextView mMyId;
    @BindView(R.id.tips_circle)
    ImageView mTipsCircleShowView;
    @BindView(R.id.tv_balance)
    TextView mBalanceView;
    @BindView(R.id.tv_can_take_cash_balance)
    TextView mCanTakeCashBalanceView;
    @BindView(R.id.collect_money_layout)
    LinearLayout mCollectMoneyLayout;

    private LoadingDialog mLoadingDialog;

    private AppLogger mLogger = AppLogger.withTag("MyFragment");

    /**
     * The four badge views are looked up by hand in initViews rather than bound, so they stay null
     * until that method has run.
     */
    BGABadgeTextView mSoldBadge;
    BGABadgeTextView mBoughtBadge;
    BGABadgeTextView mCardBagBadge;
    BGABadgeTextView mReleaseBadge;

    /**
     * Set from preferences by loadUserInfo; it stays an empty string when no user is stored.
     */
    private String mUserId;
    /**
     * Each URL field stays null until the first successful link load, and click handlers treat an
     * empty value as "not loaded yet". Some have access_uid and other parameters appended.
     */
    private String mVipCenterUrl;
    private String mSellingUrl;
    private String mBoughtUrl;
    private String mCardBagUrl;
    private String mShopManagerUrl;
    private String mReceivingAddressUrl;
    private String mCollectMoneyUrl;

    /**
     * The fragment is this controller's verify listener, and its check is started by the
     * "modify_notify" event.
     */
    private LoginController mModifyNotifyPresenter;

    /**
     * Used only to upload the click-tracking requests built in onClick.
     */
    private RegisterController mDataPointPresenter;

    /**
     * Serves both the message counts and the dynamic-link list; both callbacks are set on it
     * before the first load is started.
     */
    private ShopPresenter mMessageCountPresenter;

    /**
     * Loads the wallet data, which comes back in onWalletInfoLoaded or onWalletInfoFailed; it is
     * asked again on every onResume.
     */
    private ServiceFacade mUserDataPresenter;

    // 链接尚未获取时记录点击, 获取到链接后再打开对应页面
    private boolean mVipCenterPending;
    private boolean mSellingPending;
    private boolean mBoughtPending;
    private boolean mShopManagerPending;
    private boolean mReceivingAddressPending;
    private boolean mCollectMoneyPending;
    private boolean mCardBagPending;

    @Override
    protected View createView(LayoutInflater inflater) {
        // Registering here pairs with the isRegistered check in onDestroyView, so each view
        // lifetime holds one EventBus registration.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_my, null);
    }

    @Override
    protected void initViews(View rootView) {
        mSoldBadge = (BGABadgeTextView) rootView.findViewById(R.id.tv_unread_msg_myselled);
        mBoughtBadge = (BGABadgeTextView) rootView.findViewById(R.id.tv_unread_msg_my_buyed);
        mCardBagBadge = (BGABadgeTextView) rootView.findViewById(R.id.tv_unread_msg_my_card_bag);
        mReleaseBadge = (BGABadgeTextView) rootView.findViewById(R.id.tv_unread_msg_my_releve);
        // The callbacks are attached before loadMessageNumber and loadDynamicUrl run, so the first
        // responses already reach this fragment.
        mModifyNotifyPresenter = new LoginController(this);
        mModifyNotifyPresenter.setVerifyListener(this);
        mDataPointPresenter = new RegisterController(this);
        mMessageCountPresenter = new ShopPresenter(this);
        mMessageCountPresenter.setDynamicUrlCallback((PersonalModel.DynamicUrlCallback) this);
        mMessageCountPresenter.setMessageNumberCallback((PersonalModel.MessageNumberCallback) this);
        mMessageCountPresenter.loadMessageNumber();
        mMessageCountPresenter.loadDynamicUrl();

        mUserDataPresenter = new ServiceFacade(this);
        mUserDataPresenter.setWalletInfoCallback(this);
        // Shows whatever profile is cached now; the wallet is not loaded here because onResume,
        // which follows view creation, requests it.
        loadUserInfo();

    }

    /**
     * 获取到我的页面消息数据的回调, 通过 EventBus 发出
     */
    @Override
    public void onSuccess(MyMessasgeNumResponse.DataBean myMessasgeNumResponse) {
        // Because this fragment also subscribes to DataBean events, the post below calls
        // updateMyMessageNum on it while it is registered, so the badges here are set twice from
        // the same data; other subscribers get the same counts.
        mLogger.error("获取到了--" + myMessasgeNumResponse.toString());
        EventBus.getDefault().post(myMessasgeNumResponse);
        updateMessageBadges(myMessasgeNumResponse);
    }



    /**
     * 获取到用户信息后保存并刷新显示
     */
    @Override
    public void onVerifySuccess(ResultReturn returnReturnJavaBean) {

        // The three profile values are written to preferences first, so that loadUserInfo, which
        // reads only from preferences, shows the new data.
        UserInfoPrefs.put(getActivity(), "user_image", returnReturnJavaBean.getData().getImage());
        UserInfoPrefs.put(getActivity(), "user_nick_name", returnReturnJavaBean.getData().getUsername());
        UserInfoPrefs.put(getActivity(), "user_autograph", returnReturnJavaBean.getData().getAutograph());
        loadUserInfo();
    }

    @Override
    public void onVerifyFailure(String errorMsg) {

    }

    /**
     * 获取钱包信息的回调
     *
     * @param walletData 钱包信息Bean
     */
    @Override
    public void onWalletInfoLoaded(WalletInfoResponse.WalletData walletData) {
        // A balance of exactly 0 shows the zero string in both fields; otherwise the total is
        // formatted to two decimals, for example 12.5 becomes "12.50" and 3.456 becomes "3.46",
        // while the withdrawable amount is shown as returned.
        double balance = walletData.getBalance();
        if (balance == 0) {
            mBalanceView.setText(R.string.balance_zero);
            mCanTakeCashBalanceView.setText(R.string.balance_zero);
            return;
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String formatStr = decimalFormat.format(balance);
        mBalanceView.setText(formatStr);
        mCanTakeCashBalanceView.setText(walletData.getWithdrawAmount());
    }

    @Override
    public void onWalletInfoFailed(int code, String reason) {

    }

    /**
     * 动态链接服务返回的链接列表
     *
     * @param dynamicUrlArray ArrayList<DynamicUrl>, 链接列表
     */
    @Override
    public void onSuccess(ArrayList<DynamicUrlResponse.DynamicUrl> dynamicUrlArray) {
        // Dismisses the loading dialog that onRetry shows when a click had to wait for links.
        onShow();
        String userId = (String) UserInfoPrefs.get(getActivity(), "user_id", "");
        // The encrypted string is built once from the stored user id and this suffix, and is
        // shared by the URLs below that carry an aops parameter.
        String encrpytStr = ViewUtils.encrypt(userId + "SIGN_SALT_PLACEHOLDER");
        // The role defaults to -1 when none is stored, and that value is passed into the shop
        // manager URL as it is.
        int role = (int) UserInfoPrefs.get(getActivity(), "user_role", -1);

        // Set when any entry carries id 100007, and it alone decides whether the collect-money row
        // is shown after the loop.
        boolean isUserRole = false;
        for (DynamicUrlResponse.DynamicUrl dynamicUrl : dynamicUrlArray) {
            int id = dynamicUrl.getId();

            if (id == 100007) {
                isUserRole = true;
            }
            // Unknown ids are skipped. If an id appears twice, the later entry overwrites the
            // earlier URL. An id that is absent leaves its field as it was, null before any load.
            // For example, jump "<jump>" and user "42" give "<jump>?access_uid=42" for the card
            // bag.
            switch (id) {
                case 100003:
                    // 链接ID为100003, 代表销售页面
                    mSellingUrl = dynamicUrl.getJumpUrl() + "?access_uid=" + userId;
                    break;
                case 100004:
                    // 链接ID为100004, 代表已购买页面
                    mBoughtUrl = dynamicUrl.getJumpUrl() + "?access_uid=" + userId;
                    break;

                case 100005:
                    // 链接ID为100005, 代表店铺管理页面
                    mShopManagerUrl = dynamicUrl.getJumpUrl() + "?access_uid=" + userId + "&aops="
                            + encrpytStr + "&userId=" + userId + "&role=" + role;
                    break;
                case 100006:
                    // Unlike the selling and bought URLs, this one puts aops before access_uid and
                    // keeps no role or userId parameter.
                    mReceivingAddressUrl = dynamicUrl.getJumpUrl() + "?aops=" + encrpytStr
                            + "&access_uid=" + userId;
                    break;
                case 100007:
                    // This URL and the VIP center URL are used bare, with no user parameters
                    // appended.
                    mCollectMoneyUrl = dynamicUrl.getJumpUrl();
                    break;
                case 100010:
                    mCardBagUrl = dynamicUrl.getJumpUrl() + "?access_uid=" + userId;
                    break;
                case 100011:
                    mVipCenterUrl = dynamicUrl.getJumpUrl();
                    break;
            }


        }
        // At most one pending page opens per load: the first set flag in this order opens and is
        // cleared, and any other set flags stay on until a later successful load.
        if (mVipCenterPending) {
            mVipCenterPending = false;
            Intent intent = new Intent(getActivity(), ShoppingWebViewActivity.class);
            intent.putExtra("open_sub_webview", mVipCenterUrl);
            startActivity(intent);
        } else if (mSellingPending) {
            mSellingPending = false;
            Intent intent = new Intent(getActivity(), ShoppingWebViewActivity.class);
            intent.putExtra("open_sub_webview", mSellingUrl);
            startActivity(intent);
        } else if (mBoughtPending) {
            mBoughtPending = false;
            Intent intent = new Intent(getActivity(), ShoppingWebViewActivity.class);
            intent.putExtra("open_sub_webview", mBoughtUrl);
            startActivity(intent);
        } else if (mShopManagerPending) {
            mShopManagerPending = false;
            Intent intent = new Intent(getActivity(), ShoppingWebViewActivity.class);
            intent.putExtra("open_sub_webview", mShopManagerUrl);
            startActivity(intent);
        } else if (mReceivingAddressPending) {
            mReceivingAddressPending = false;
            Intent intent = new Intent(getActivity(), ShoppingWebViewActivity.class);
            intent.putExtra("open_sub_webview", mReceivingAddressUrl);
            startActivity(intent);
        } else if (mCollectMoneyPending) {
            mCollectMoneyPending = false;
            Intent intent = new Intent(getActivity(), ShoppingWebViewActivity.class);
            intent.putExtra("open_sub_webview", mCollectMoneyUrl);
            startActivity(intent);
        } else if (mCardBagPending) {
            mCardBagPending = false;
            Intent intent = new Intent(getActivity(), ShoppingWebViewActivity.class);
            intent.putExtra("open_sub_webview", mCardBagUrl);
            startActivity(intent);
        }
        // The collect-money row is hidden unless the latest list contained id 100007, so a later
        // list without it hides the row again.
        if (isUserRole) {
            mCollectMoneyLayout.setVisibility(View.VISIBLE);
        } else {
            mCollectMoneyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取动态链接失败的回调
     *
     * @param reason 失败原因
     */
    @Override
    public void onError(String reason) {
        // A failed load only dismisses the dialog and shows the reason; any pending flags stay
        // set, so the page opens after a later successful load.
        mLogger.debug("MyShopLog: "+" 获取动态链接失败   reason = " + reason);
        onShow();
        ViewUtils.showToast(getActivity(), reason);
    }

    /**
     * 根据消息数量更新各角标
     */
    private void updateMessageBadges(MyMessasgeNumResponse.DataBean dataBean) {
        // The read flags are compared against "Y" and "N" only; any other value, including null,
        // leaves that badge as it was.
        String isRead = dataBean.getIsRead();
        String publishIsRead = dataBean.getPublishIsRead();
        int totalBuy = dataBean.getTotalBuy();
        int totalSell = dataBean.getTotalSell();
        // 代表 卡袋消息已阅读
        if ("Y".equals(isRead)) {
            mCardBagBadge.hiddenBadge();
        } else if ("N".equals(isRead)) {
            // 代表 卡袋消息未阅读
            mCardBagBadge.showCirclePointBadge();
        }
        // 代表 个人动态消息已阅读
        if ("Y".equals(publishIsRead)) {
            mReleaseBadge.hiddenBadge();
        } else if ("N".equals(publishIsRead)) {
            // 代表 个人动态消息未阅读
            mReleaseBadge.showCirclePointBadge();
        }

        // 代表消息数字大于0, <=99, 需要显示
        if (totalBuy > 0 && totalBuy < 100) {
            mBoughtBadge.showTextBadge(totalBuy + "");
            // 大于99, 显示99+字样
        } else if (totalBuy > 99) {
            mBoughtBadge.showTextBadge("99+");
            // 消息数字等于0, 需要隐藏小红点
        } else {
            mBoughtBadge.hiddenBadge();
        }
        // 代表消息数字大于0, <=99, 需要显示
        if (totalSell > 0 && totalSell < 100) {
            mSoldBadge.showTextBadge(totalSell + "");
            // 大于99, 显示99+字样
        } else if (totalSell > 99) {
            mSoldBadge.showTextBadge("99+");
            // 消息数字等于0, 需要隐藏小红点
        } else {
            mSoldBadge.hiddenBadge();
        }
    }
    /**
     * Used as the "loading finished" hook: it closes the dialog if one was ever created and is a
     * no-op otherwise.
     */
    @Override
    public void onShow() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Creates the loading dialog on first use and reuses it afterwards; the click handlers call it
     * before reloading links.
     */
    @Override
    public void onRetry() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.show();

    }

    public void onStatusReceived(String token) {

    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Reads preferences only, so the display shows what was last stored, including values
        // written by onVerifySuccess.
        mUserId = (String) UserInfoPrefs.get(getActivity(), "user_id", "");
        String nickName = (String) UserInfoPrefs.get(getActivity(), "user_nick_name", "");
        String image = (String) UserInfoPrefs.get(getActivity(), "user_image", "");
        // Without a stored user id the avatar, name and id views are left as the layout defines
        // them.
        if (TextUtils.isEmpty(mUserId)) {
            return;
        }
        // Glide shows the default icon while loading and on failure, and rounds the image corners
        // by 3 dp.
        Glide.with(this).load(image)
                .apply(new RequestOptions().placeholder(R.mipmap.default_login_icon)
                        .error(R.mipmap.default_login_icon)
                        .transform(new RoundedCornersTransform(ViewUtils.dp(3))))
                .into(mMyHeadImage);
        mMyName.setText(nickName);
        mMyId.setText(mUserId);
    }

    /**
     * 接收消息数量更新事件
     *
     * @param dataBean 我的页面消息数量实体类对象
     */
    @Subscribe
    public void updateMyMessageNum(MyMessasgeNumResponse.DataBean dataBean) {

        // Reached by the fragment's own post in onSuccess and by any other poster of a DataBean,
        // so the badges follow counts loaded elsewhere too.
        updateMessageBadges(dataBean);
    }

    /**
     * 更新用户个人信息修改状态
     *
     * @param postEvent 发送的任务对象, 包含发送关键字
     */
    @Subscribe
    public void updateUserData(String postEvent) {
        // Any other string event is ignored; the login-status check runs only for the exact key.
        if ("modify_notify".equals(postEvent)) {
            mModifyNotifyPresenter.checkLoginStatus();
        }
    }

    /**
     * 店主消息提示的订阅事件
     */
    @Subscribe
    public void getShopkeeperMsg(PostEvent event) {
        // The key is compared exactly, including its characters; an extra of 1 shows the tip dot,
        // 2 hides it, and any other value leaves it unchanged.
        if ("notify_shopkeeper_msg ".equals(event.getPostEvent())) {
            int msgNum = event.getIntExtra();
            if (msgNum == 1) {
                mTipsCircleShowView.setVisibility(View.VISIBLE);
            } else if (msgNum == 2) {
                mTipsCircleShowView.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({
            R.id.my_setting_layout,
            R.id.my_receiving_address_layout,
            R.id.my_issue_layout,
            R.id.my_selling_layout,
            R.id.my_bought_layout,
            R.id.my_share_to_friend_layout,
            R.id.my_wallet_layout,
            R.id.my_shop_manager_layout,
            R.id.rl_item_personal,
            R.id.tv_balance_detail,
            R.id.my_card_bag_layout,
            R.id.my_vip_center_layout,
            R.id.my_dynamic_layout,
            R.id.collect_money_layout
    })
    public void onClick(View v) {
        // Every handled row first uploads a tracking request with its own code; failures there are
        // caught and printed so that navigation still happens.
        switch (v.getId()) {
            case R.id.rl_item_personal: {
                try {
                    DataPointBuryingRequest request = ViewUtils.createBuryingRequest(getActivity(), "706");
                    mDataPointPresenter.uploadBuryingData(request);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                Intent intent1 = new Intent(getActivity(), MySelfActivity.class);
                getActivity().startActivity(intent1);
                break;
            }
            // This row is bound but does nothing when clicked.
            case R.id.my_dynamic_layout: {
                break;
            }
            case R.id.my_selling_layout: {
                try {
                    DataPointBuryingRequest request = ViewUtils.createBuryingRequest(getActivity(), "709");
                    mDataPointPresenter.uploadBuryingData(request);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // While the URL is missing, the click is stored as pending, the loading dialog is
                // shown and links are reloaded; the page then opens from onSuccess(ArrayList)
                // instead of here.
                if (TextUtils.isEmpty(mSellingUrl)) {
                    mSellingPending = true;
                    onRetry();
                    mMessageCountPresenter.loadDynamicUrl();
                    return;
                }
                Intent intent = new Intent(getActivity(), ShoppingWebViewActivity.class);
                intent.putExtra("open_sub_webview", mSellingUrl);
                // Request code 200 makes onActivityResult call loadMessageNumber again when this page
                // returns, which refreshes the links.
                startActivityForResult(intent, 200);
                break;
            }
            case R.id.my_vip_center_layout: {
                try {
                    // This row sends the same tracking code as the selling row.
                    DataPointBuryingRequest request = ViewUtils.createBuryingRequest(getActivity(), "709");
                    mDataPointPresenter.uploadBuryingData(request);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (TextUtils.isEmpty(mVipCenterUrl)) {
                    mVipCenterPending = true;
                    onRetry();
                    mMessageCountPresenter.loadDynamicUrl();
                    return;
                }
                Intent intent = new Intent(getActivity(), ShoppingWebViewActivity.class);
                intent.putExtra("open_sub_webview", mVipCenterUrl);
                startActivity(intent);
                break;
            }
            case R.id.my_bought_layout: {
                try {
                    DataPointBuryingRequest request = ViewUtils.createBuryingRequest(getActivity(), "708");
                    mDataPointPresenter.uploadBuryingData(request);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (TextUtils.isEmpty(mBoughtUrl)) {
                    mBoughtPending = true;
                    onRetry();
                    mMessageCountPresenter.loadDynamicUrl();
                    return;
                }
                Intent intent = new Intent(getActivity(), ShoppingWebViewActivity.class);
                intent.putExtra("open_sub_webview", mBoughtUrl);
                // Opening with request code 200 makes onActivityResult reload the message counts
                // when the page returns, so the bought badge reflects what was read.
                startActivityForResult(intent, 200);

                break;
            }
            // This case has no braces, so its variables are named uniquely to avoid clashing with
            // the other cases in the switch scope.
            case R.id.my_card_bag_layout:
                try {
                    DataPointBuryingRequest request = ViewUtils.createBuryingRequest(getActivity(), "708");
                    mDataPointPresenter.uploadBuryingData(request);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (TextUtils.isEmpty(mCardBagUrl)) {
                    mCardBagPending = true;
                    onRetry();
                    mMessageCountPresenter.loadDynamicUrl();
                    return;
                }
                Intent cardBagIntent = new Intent(getActivity(), ShoppingWebViewActivity.class);
                cardBagIntent.putExtra("open_sub_webview", mCardBagUrl);
                startActivityForResult(cardBagIntent, 200);
                break;
            case R.id.my_issue_layout: {
                try {
                    DataPointBuryingRequest request = ViewUtils.createBuryingRequest(getActivity(), "711");
                    mDataPointPresenter.uploadBuryingData(request);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                Intent intent3 = new Intent(getActivity(), MySelfShopKeeperShowActivity.class);
                // The user id is read from preferences at click time rather than from mUserId, and
                // an empty string is passed when none is stored.
                intent3.putExtra("access_uid", (String) UserInfoPrefs.get(getContext(), "user_id", ""));
                startActivityForResult(intent3, 200);
                break;
            }
            case R.id.my_shop_manager_layout: {
                try {
                    DataPointBuryingRequest request = ViewUtils.createBuryingRequest(getActivity(), "712");
                    mDataPointPresenter.uploadBuryingData(request);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (TextUtils.isEmpty(mShopManagerUrl)) {
                    mShopManagerPending = true;
                    onRetry();
                    mMessageCountPresenter.loadDynamicUrl();
                    return;
                }
                Intent intent4 = new Intent(getActivity(), ShoppingWebViewActivity.class);
                intent4.putExtra("open_sub_webview", mShopManagerUrl);
                // Shop manager, VIP center, receiving address and collect money open with plain
                // startActivity, so returning from them does not refresh the badges.
                startActivity(intent4);
                break;
            }
            case R.id.my_wallet_layout: {

                try {
                    DataPointBuryingRequest request = ViewUtils.createBuryingRequest(getActivity(), "710");
                    mDataPointPresenter.uploadBuryingData(request);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                Intent intent5 = new Intent(getActivity(), MyWalletActivity.class);
                // The wallet screen is not opened for a result; the balance is refreshed instead
                // by onResume when this fragment resumes.
                getActivity().startActivity(intent5);
                break;
            }
            case R.id.tv_balance_detail: {
                try {
                    DataPointBuryingRequest request = ViewUtils.createBuryingRequest(getActivity(), "705");
                    mDataPointPresenter.uploadBuryingData(request);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                Intent intent6 = new Intent(getActivity(), WalletRecordActivity.class);
                startActivity(intent6);
                break;
            }
            case R.id.my_share_to_friend_layout: {
                try {
                    DataPointBuryingRequest request = ViewUtils.createBuryingRequest(getActivity(), "707");
                    mDataPointPresenter.uploadBuryingData(request);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                Intent intent7 = new Intent(getActivity(), ShoppingWebViewActivity.class);
                // The share page uses a fixed address and, unlike the other web pages here, also
                // passes a title extra.
                intent7.putExtra("open_sub_webview", "http://im.shop.example/share/index.html");
                intent7.putExtra("open_sub_webview_title_text", getString(R.string.share_to_friend_text));
                startActivity(intent7);
                break;
            }
            case R.id.my_receiving_address_layout: {
                try {
                    DataPointBuryingRequest request = ViewUtils.createBuryingRequest(getActivity(), "713");
                    mDataPointPresenter.uploadBuryingData(request);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (TextUtils.isEmpty(mReceivingAddressUrl)) {
                    mReceivingAddressPending = true;
                    onRetry();
                    mMessageCountPresenter.loadDynamicUrl();
                    return;
                }
                Intent intent8 = new Intent(getActivity(), ShoppingWebViewActivity.class);
                intent8.putExtra("open_sub_webview", mReceivingAddressUrl);
                startActivity(intent8);
                break;
            }
            case R.id.my_setting_layout: {
                try {
                    DataPointBuryingRequest request = ViewUtils.createBuryingRequest(getActivity(), "714");
                    mDataPointPresenter.uploadBuryingData(request);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                Intent settingsIntent = new Intent(getActivity(), SettingsActivity.class);
                getActivity().startActivity(settingsIntent);
                break;
            }
            case R.id.collect_money_layout: {
                try {
                    DataPointBuryingRequest request = ViewUtils.createBuryingRequest(getActivity(), "901");
                    mDataPointPresenter.uploadBuryingData(request);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (TextUtils.isEmpty(mCollectMoneyUrl)) {
                    // This row is only visible after a link list containing id 100007, but the
                    // same pending-and-reload path applies if its URL is still empty.
                    mCollectMoneyPending = true;
                    onRetry();
                    mMessageCountPresenter.loadDynamicUrl();
                    return;
                }
                Intent intent8 = new Intent(getActivity(), ShoppingWebViewActivity.class);
                intent8.putExtra("open_sub_webview", mCollectMoneyUrl);
                startActivity(intent8);
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false means the fragment never consumes a key event.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after view creation, so the balance is
        // reloaded whenever the tab comes back into view.
        mUserDataPresenter.getWalletInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRegistered check avoids unregistering a subscriber that is not registered, and
        // removing it here lets createView register again when the view is rebuilt.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only pages opened with code 200 trigger this reload; the resultCode and data are
        // ignored, and the new counts reach the badges through onSuccess(DataBean).
        if (requestCode == 200) {
            mMessageCountPresenter.loadMessageNumber();
        }
    }

}
