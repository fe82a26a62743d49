/*
 * Shows another user's shopkeeper profile: initViews reads the user id, distance and product
 * details from the launching intent, asks ShopPresenter to load the profile, and wires click
 * handling and the two horizontal image lists. The loaded profile arrives in onSuccess, which
 * stores it in shopkeeperInfo and fills the banner, name, distance, sex, age, signature, show and
 * goods lists and the follow button. Clicks on the private-chat and follow areas first need a
 * stored login token, and follow requests go through MessagePresenter. Their results come back
 * through the praise-listener callbacks, which flip isFollowed and broadcast a follow-change
 * intent. A bottom report dialog and a confirm dialog handle blocking and anonymous reporting, and
 * blocking results return through the pull-black callback.
 */
package com.example.xhc.zijidedian.view.activity.otherShopkeeper;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.image.BannerImageLoader;
import com.example.xhc.zijidedian.nearby.model.MessagePresenter;
import com.example.xhc.zijidedian.nearby.model.NearbyModel;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.network.bean.CurrentShopkeeperInfoRequest;
import com.example.xhc.zijidedian.network.bean.ShopkeeperDetailInfoResponse;
import com.example.xhc.zijidedian.network.bean.nearby.PraiseAndAttentionCommentRequest;
import com.example.xhc.zijidedian.view.adapter.ShopkeeperCommodityAdapter;
import com.example.xhc.zijidedian.view.adapter.ShopkeeperShowAdapter;
import com.example.xhc.zijidedian.view.weight.DeleteCommentDialog;
import com.example.xhc.zijidedian.view.activity.account.LoginActivity2;
import com.example.xhc.zijidedian.view.activity.chat.ChattingActivity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近店主详情信息
 */

public class ShopKeeperActivity extends BaseActivity implements View.OnClickListener, NearbyModel.PraiseListener, PersonalModel.CompressListener, PersonalModel.ShopkeeperInfoCallback {
    private AppLogger logger = AppLogger.withTag("ShopKeeperActivity");
    @BindView(R.id.ll_private_chat)
    LinearLayout mPrivateChatLayout;
    @BindView(R.id.ll_action_follow)
    LinearLayout mFollowLayout;
    @BindView(R.id.iv_follow)
    ImageView mFollowImageView;
    @BindView(R.id.tv_follow)
    TextView mFollowTexView;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.distance_layout)
    LinearLayout mDistanceLayout;
    @BindView(R.id.people_distance)
    TextView mDistance;
    @BindView(R.id.age_text)
    TextView mAge;
    @BindView(R.id.tv_constellation)
    TextView mConstellation;
    @BindView(R.id.tv_autograph)
    TextView mAutograph;
    @BindView(R.id.sex_icon)
    ImageView mSex_icon;
    @BindView(R.id.ll_sex_age_layout)
    LinearLayout mSex_age_layout;
    @BindView(R.id.image_banner)
    Banner mImageBanner;
    @BindView(R.id.rcl_shopkeeper_show)
    RecyclerView mShopkeeperRecyclerView;
    @BindView(R.id.rcl_shopkeeper_commodity)
    RecyclerView mCommodityRecyclerView;
    @BindView(R.id.tv_no_shopkeeper_show)
    TextView mNoShowTextView;
    @BindView(R.id.tv_no_commodity)
    TextView mNoCommodityTextView;
    @BindView(R.id.rl_shopkeeper_show)
    RelativeLayout mShopkeeperShowLayout;
    @BindView(R.id.rl_shopkeeper_goods)
    RelativeLayout mShopkeeperGoodsLayout;
    @BindView(R.id.head_title)
    TextView mTitle;
    @BindView(R.id.head_left_icon)
    ImageView mLeftView;
    @BindView(R.id.head_right_icon)
    ImageView mRightView;
    @BindView(R.id.ll_return)
    LinearLayout llReturn;
    /**
     * Whether the current user follows this shopkeeper. It is set from the profile's follow flag
     * and by the follow callbacks, and it picks which request code the follow button sends.
     */
    private boolean isFollowed;
    /**
     * Id of the profile being viewed, taken from the access_uid extra. It is the target of
     * loading, chat, follow, reporting and blocking.
     */
    private String accessUid;
    /**
     * Launching screen tag; only the value search_result changes how the profile is loaded.
     */
    private String fromActivity;
    private ShopkeeperShowAdapter showAdapter;
    private ShopkeeperCommodityAdapter goodsAdapter;
    private MessagePresenter attentionPresenter;  // 关注
    private ShopPresenter presenter;
    /**
     * Null until onSuccess stores the loaded profile; the private-chat click checks it before use.
     */
    private ShopkeeperDetailInfoResponse.ShopkeeperInfo shopkeeperInfo;
    /**
     * Product details from the launching intent. They are not shown on this page, only forwarded
     * to the chat screen.
     */
    private String productId, productImage, productDesc, productPrice, productUrl;
    /**
     * Both dialogs are created on first use and then reused for the life of the activity.
     */
    private Dialog reportDialog;
    private DeleteCommentDialog confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopkeeper;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setTranslucentFlag(this, true);

        mTitle.setText(R.string.personal_page);
        llReturn.setOnClickListener(this);
        mRightView.setOnClickListener(this);

        // Missing extras come back as null; only the distance gets a default below.
        accessUid = getIntent().getStringExtra("access_uid");
        fromActivity = getIntent().getStringExtra("from_activity");
        String mDistanceText = getIntent().getStringExtra("distance");
        productId = getIntent().getStringExtra("product_id");
        productImage = getIntent().getStringExtra("product_image");
        productDesc = getIntent().getStringExtra("product_desc");
        productPrice = getIntent().getStringExtra("product_price");
        productUrl = getIntent().getStringExtra("product_url");

        // The presenter's callbacks are registered here, before any request is issued. Profile
        // results return in onSuccess, and blocking results return in onNotice and
        // onPullBlackFailed.
        presenter = new ShopPresenter(this);
        attentionPresenter = new MessagePresenter(this);

        presenter.setShopkeeperInfoCallback((PersonalModel.ShopkeeperInfoCallback) this);
        presenter.setCompressListener((PersonalModel.CompressListener) this);
        presenter.setPullBlackCallback(new PersonalModel.PullBlackCallback() {
            @Override
            public void onSuccess() {
                onNotice();
            }

            @Override
            public void onError(String message) {
                onPullBlackFailed(message);
            }
        });
        // Two load paths: a search result sends only the user id as a JSON body to searchShopkeeperInfo,
        // while every other caller sends the distance and id through CurrentShopkeeperInfoRequest
        // to loadShopkeeperInfo.
        if (fromActivity != null && "search_result".equals(fromActivity)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", accessUid);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            presenter.searchShopkeeperInfo(jsonObject.toString());
        } else {
            // An empty or missing distance is sent as "0" rather than null.
            if (TextUtils.isEmpty(mDistanceText)) {
                mDistanceText = "0";
            }
            CurrentShopkeeperInfoRequest params = new CurrentShopkeeperInfoRequest(mDistanceText, accessUid);
            presenter.loadShopkeeperInfo(params);
        }

        mPrivateChatLayout.setOnClickListener(this);
        mFollowLayout.setOnClickListener(this);
        mShopkeeperShowLayout.setOnClickListener(this);
        mShopkeeperGoodsLayout.setOnClickListener(this);

        // Both adapters get the viewed user's id and scroll horizontally. They stay empty until
        // onSuccess hands them image URLs.
        showAdapter = new ShopkeeperShowAdapter(this, accessUid);
        LinearLayoutManager showLayoutManager = new LinearLayoutManager(this);
        showLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mShopkeeperRecyclerView.setLayoutManager(showLayoutManager);
        mShopkeeperRecyclerView.setAdapter(showAdapter);

        goodsAdapter = new ShopkeeperCommodityAdapter(this, accessUid);
        LinearLayoutManager goodsLayoutManager = new LinearLayoutManager(this);
        goodsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCommodityRecyclerView.setLayoutManager(goodsLayoutManager);
        mCommodityRecyclerView.setAdapter(goodsAdapter);
    }

    /**
     * All listeners are set in initViews, so nothing is needed here.
     */
    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Read on every click but used only by the anonymous report case.
        String myUserId = (String) UserInfoPrefs.get(this, "user_id", "");
        switch (v.getId()) {
            case R.id.ll_private_chat:
                String token = (String) UserInfoPrefs.get(this, "user_token", "");
                // A missing token sends the user to the login screen instead of opening the chat.
                if (TextUtils.isEmpty(token)) {
                    intent = new Intent(this, LoginActivity2.class);
                    startActivity(intent);
                } else {
                    // Tapping before the profile has loaded shows an error toast instead of
                    // opening a chat without a name.
                    if (shopkeeperInfo == null) {
                        ViewUtils.showToast(this, R.string.error);
                        return;
                    }
                    intent = new Intent(this, ChattingActivity.class);
                    intent.putExtra("chat_user_id", accessUid);
                    intent.putExtra("chat_user_name", shopkeeperInfo.getUsername());
                    // The first seller image, when any exist, doubles as the chat partner's head
                    // image.
                    List<String> head_images = shopkeeperInfo.getSeller_images();
                    if (head_images != null && head_images.size() > 0) {
                        intent.putExtra("chat_user_head_image", head_images.get(0));
                    }
                    // Product extras are passed on unchanged and are null when the launching
                    // intent lacked them.
                    intent.putExtra("product_id", productId);
                    intent.putExtra("product_image", productImage);
                    intent.putExtra("product_desc", productDesc);
                    intent.putExtra("product_price", productPrice);
                    intent.putExtra("product_url", productUrl);
                    startActivity(intent);
                }
                break;
            case R.id.ll_action_follow:
                // The value read is the login token; an empty one leads to the login screen.
                String uid = (String) UserInfoPrefs.get(this, "user_token", "");
                if (TextUtils.isEmpty(uid)) {
                    intent = new Intent(this, LoginActivity2.class);
                    startActivity(intent);
                } else {
                    // Request code 5 is sent while followed and 4 otherwise, both as the request's
                    // first argument and as the call's second. The viewed user's id fills three of
                    // the request's fields.
                    if (isFollowed) {
                        attentionPresenter.praiseAndAttentionComment(
                                new PraiseAndAttentionCommentRequest(5, accessUid, "", 1, accessUid, accessUid, ""), 5);
                    } else {
                        attentionPresenter.praiseAndAttentionComment(
                                new PraiseAndAttentionCommentRequest(4, accessUid, "", 1, accessUid, accessUid, ""), 4);
                    }
                    // The listener is set on each follow click, after the request is issued. Of
                    // its callbacks, only onCancelSucceeded and onAttentionChanged change the
                    // follow state.
                    attentionPresenter.setPraiseListener((NearbyModel.PraiseListener) this);
                }
                break;
            case R.id.rl_shopkeeper_show:
                intent = new Intent(this, OtherShopKeeperShowActivity.class);
                intent.putExtra("access_uid", accessUid);
                startActivity(intent);
                break;
            case R.id.rl_shopkeeper_goods:
                intent = new Intent(this, ShopKeeperGoodsShelvesActivity.class);
                intent.putExtra("access_uid", accessUid);
                startActivity(intent);
                break;
            case R.id.ll_return:
                finish();
                break;
            case R.id.head_right_icon:
                showReportDialog();
                break;
            // This id and the next two belong to buttons in the report dialog, whose click
            // listener is this activity, so their clicks arrive here too.
            case R.id.btn_anonymous_report:
                intent = new Intent(this, AnonymousReportActivity.class);
                intent.putExtra("AccuserId", myUserId);
                intent.putExtra("AccusedId", accessUid);
                startActivity(intent);
                break;
            case R.id.btn_cancel:
                if (reportDialog != null) {
                    reportDialog.dismiss();
                }
                break;
            case R.id.btn_pull_black:
                // The confirm dialog and its listener are built on the first block click and
                // reused afterwards; its cancel callback does nothing.
                if (confirmDialog == null) {
                    confirmDialog = new DeleteCommentDialog(this, getString(R.string.confirm_pull_black));
                    confirmDialog.setListener(new DeleteCommentDialog.DeleteCommentListener() {
                        @Override
                        public void onCancel(View view) {

                        }

                        @Override
                        public void onConfirm(View view) {
                            if (presenter != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    // The block request body is a JSON object holding only the
                                    // viewed user's id. Success or failure comes back through the
                                    // pull-black callback set in initViews.
                                    jsonObject.put("userId", accessUid);
                                    presenter.pullBlack(jsonObject.toString());
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }
                        }
                    });
                }
                confirmDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 设置底部标记弹窗
     */
    private void showReportDialog() {
        View view;
        Window window;
        WindowManager.LayoutParams layoutParams;
        view = View.inflate(this, R.layout.dialog_report, null);
        Button pullBlackBtn = (Button) view.findViewById(R.id.btn_pull_black);
        Button reportBtn = (Button) view.findViewById(R.id.btn_anonymous_report);
        Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        pullBlackBtn.setOnClickListener(this);
        reportBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // The dialog is built once and reused by later calls. Its window is anchored to the
        // bottom, and full width and wrap-content height are set on its attributes.
        if (reportDialog == null) {
            // 判断dialog是否为空
            reportDialog = new Dialog(this, R.style.MyDialog);
            reportDialog.setContentView(view);
            window = reportDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        reportDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops banner auto-scrolling and closes the report dialog whenever the screen leaves the
        // foreground.
        if (mImageBanner != null) {
            mImageBanner.stopAutoPlay();
        }
        if (reportDialog != null) {
            reportDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Runs on block success: shows a toast and closes the report dialog.
     */
    public void onNotice() {
        Toast.makeText(this, getString(R.string.pull_black_success), Toast.LENGTH_SHORT).show();
        if (reportDialog != null) {
            reportDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ShopkeeperDetailInfoResponse response) {
        // The response is stored before any checks, so the chat button can open a chat once data
        // is present, even with no images.
        shopkeeperInfo = response.getData();
        if (shopkeeperInfo == null) {
            return;
        }
        // A profile with a null or empty seller image list returns here, leaving the name,
        // distance, lists and follow button unfilled.
        List<String> list = shopkeeperInfo.getSeller_images();
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        mImageBanner.setImageLoader(new BannerImageLoader());
        mImageBanner.setImages(list);
        // Each banner image stays for 2000 milliseconds; the click listener is empty, so taps do
        // nothing.
        mImageBanner.setDelayTime(2000);
        mImageBanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        mImageBanner.start();
        mUserName.setText(shopkeeperInfo.getUsername());
        int distance = shopkeeperInfo.getDistance();
        StringBuilder builder = new StringBuilder();
        // A distance of zero or less hides the distance row and leaves the text empty.
        if (distance <= 0) {
            mDistanceLayout.setVisibility(View.GONE);
        } else {
            // Values up to 1000 get the "m" suffix and larger values are converted to kilometers
            // with the "km" suffix, so 1500 reads "1.5km".
            if (distance <= 1000) {
                builder.append(distance).append("m");
            } else {
                // Dividing by 1000.0 keeps a decimal, so 2000 reads "2.0km" and 1234 reads
                // "1.234km".
                builder.append(distance / 1000.0).append("km");
            }
        }
        mDistance.setText(builder);
        // Only the sex value "0" selects the female icon and background; any other value, null
        // included, gets the male style.
        if ("0".equals(shopkeeperInfo.getSex())) {
            mSex_icon.setImageResource(R.mipmap.female_white);
            mSex_age_layout.setBackgroundResource(R.drawable.corners_sex_woman_btn);
        } else {
            mSex_icon.setImageResource(R.mipmap.man_white);
            mSex_age_layout.setBackgroundResource(R.drawable.corners_sex_man_btn);
        }
        // String concatenation turns the age value into text before display.
        mAge.setText("" + shopkeeperInfo.getAge());
        mConstellation.setText(shopkeeperInfo.getConstellation());
        String autograph = shopkeeperInfo.getAutograph();
        // An empty signature leaves whatever text the layout already shows.
        if (!TextUtils.isEmpty(autograph)) {
            mAutograph.setText(autograph);
        }
        // Both lists are used without a null check, so the profile must supply them.
        ArrayList<String> showList = shopkeeperInfo.getSeller_shows();
        ArrayList<String> goodsList = shopkeeperInfo.getSeller_goods();
        if (showList.size() == 0) {
            mNoShowTextView.setVisibility(View.GONE);
            mShopkeeperRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mNoShowTextView.setVisibility(View.GONE);
            mShopkeeperRecyclerView.setVisibility(View.VISIBLE);
            showAdapter.setImageUrls(showList);
        }
        // With no goods, the placeholder replaces the list and the goods row is disabled, so
        // tapping it does not open the shelves page.
        if (goodsList.size() == 0) {
            mNoCommodityTextView.setVisibility(View.VISIBLE);
            mCommodityRecyclerView.setVisibility(View.GONE);
            mShopkeeperGoodsLayout.setEnabled(false);
        } else {
            mNoCommodityTextView.setVisibility(View.GONE);
            mCommodityRecyclerView.setVisibility(View.VISIBLE);
            goodsAdapter.setImageUrls(goodsList);
        }

        int follow = shopkeeperInfo.getFollow();
        // Only 0 and 1 are handled; any other value keeps the previous isFollowed and button look.
        if (follow == 0) {
            isFollowed = false;
            showUnfollowedState();
        } else if (follow == 1) {
            isFollowed = true;
            showFollowedState();
        }
    }

    private void showUnfollowedState() {
        mFollowImageView.setImageResource(R.mipmap.follow);
        mFollowTexView.setText(R.string.follow);
    }

    /**
     * The followed state labels the button with the cancel text, matching the unfollow code that a
     * tap then sends.
     */
    private void showFollowedState() {
        mFollowImageView.setImageResource(R.mipmap.followed);
        mFollowTexView.setText(R.string.cancel_text);
    }

    /**
     * These praise callbacks have no use on this page and are left empty.
     */
    @Override
    public void onPraiseSucceeded(String praiseCommentId, String result) {
    }

    @Override
    public void onLikeCountUpdated(String praiseCommentId, int currentLikeCount, String what) {
    }

    @Override
    public void onPraiseFailed(String mMessage) {
    }

    @Override
    public void onCancelLikeCountUpdated(String praiseCommentId, int currentLikeCount, String what) {
    }

    /**
     * On the success result, this marks the user as followed, updates the button and broadcasts
     * the follow-change action.
     */
    @Override
    public void onCancelSucceeded(String praiseCommentId, String result) {
        if ("成功".equals(result)) {
            isFollowed = true;
            showFollowedState();
            sendBroadcast(new Intent("com.xhc.action.FOLLOW_CHANGE"));
        }
    }

    @Override
    public void onError(String message) {
        // Only the deregistered-account message is shown; other errors are ignored.
        if ("该用户以注销".equals(message)) {
            ViewUtils.showMessage(this, "该用户已注销");
        }
    }

    @Override
    public void onAttentionChanged(String attentionUserId, String result) {
        // On the success result, this marks the user as unfollowed, updates the button and
        // broadcasts the same follow-change action.
        if ("成功".equals(result)) {
            isFollowed = false;
            showUnfollowedState();
            sendBroadcast(new Intent("com.xhc.action.FOLLOW_CHANGE"));
        }
    }

    public void onPullBlackFailed(String message) {
        // The server message is compared with the pull_black_repeat string to choose between the
        // repeat-block toast and the generic failure toast.
        Toast.makeText(this, getString(getString(R.string.pull_black_repeat).equals(message) ?
                R.string.pull_black_fail_repeat : R.string.pull_black_fail), Toast.LENGTH_SHORT).show();
    }
}
