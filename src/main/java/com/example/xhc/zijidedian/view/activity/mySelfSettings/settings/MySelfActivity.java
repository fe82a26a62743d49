/*
 * Shows the signed-in user's own profile page and lets them open an editor for it. initViews
 * builds the two presenters, registers this activity as their callback and reads the stored user
 * id. Every onResume then asks for the login check, the shopkeeper profile and the three counts,
 * and the callbacks write the answers into the views and into myselfInfo. Tapping edit hands
 * myselfInfo to MySelfDetailEditActivity under request code 100. The edited copy that comes back
 * replaces myselfInfo and its nickname and signature are submitted; success reloads the profile
 * and posts a notice on the default EventBus.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.base.event.UserProfile;
import com.example.xhc.zijidedian.facade.ServiceFacade;
import com.example.xhc.zijidedian.facade.SettingModel;
import com.example.xhc.zijidedian.image.BannerImageLoader;
import com.example.xhc.zijidedian.login.LoginController;
import com.example.xhc.zijidedian.login.LoginPresenter;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.TimeFormatUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.network.bean.CurrentShopkeeperInfoRequest;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.network.bean.ShopkeeperDetailInfoResponse;
import com.youth.banner.Banner;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MySelfActivity extends BaseActivity implements LoginPresenter.VerifyListener,
        PersonalModel.FollowCountCallback, PersonalModel.ShopkeeperInfoCallback, SettingModel.ModifyInfoCallback {
    @BindView(R.id.head_title)
    TextView mTitle;
    @BindView(R.id.head_right_icon)
    TextView mRightView;
    @BindView(R.id.image_banner)
    Banner mImageBanner;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.sex_icon)
    ImageView mSex_icon;
    @BindView(R.id.ll_sex_age_layout)
    LinearLayout mSex_age_layout;
    @BindView(R.id.age_text)
    TextView mAge;
    @BindView(R.id.tv_constellation)
    TextView mConstellation;
    @BindView(R.id.tv_autograph)
    TextView mAutograph;
    @BindView(R.id.tv_follows)
    TextView mFansView;
    @BindView(R.id.tv_my_like)
    TextView mMyLikeView;
    @BindView(R.id.tv_sales_team)
    TextView mSalesTeamView;
    private LoginController infoPresenter;
    private ShopPresenter shopkeeperPresenter;
    /**
     * Profile built from two responses: the birth date comes from the verify callback and the
     * other fields from the shopkeeper response. It is what the edit page receives, and the edit
     * page's answer replaces it.
     */
    private UserProfile myselfInfo;
    /**
     * Read once in initViews from the "user_id" preference, with an empty-string default, and sent
     * with every profile request.
     */
    private String userId;
    private int followerCount;
    /**
     * Raw birth time from the verify response; myselfInfo keeps the formatted string made from it.
     */
    private long birthTime;
    private AppLogger logger = AppLogger.withTag(MySelfActivity.class.getSimpleName());

    @Override
    public void onSuccess(int myLikeCount, int fansCount, int salesTeamCount) {
        // The counts are turned into strings because TextView.setText(int) would treat the number
        // as a string resource id.
        mFansView.setText(fansCount + "");
        mMyLikeView.setText(myLikeCount + "");
        mSalesTeamView.setText(salesTeamCount + "");
    }

    @Override
    public void onVerifySuccess(ResultReturn resultReturn) {
        logger.debug("MyShopLog:  onGetInfoSuccess...");
        birthTime = resultReturn.getData().getBirthTime();
        followerCount = resultReturn.getData().getFollower();
        // The formatted string is what the edit page later splits on "-" to preset its date
        // picker.
        myselfInfo.setBirthTime(TimeFormatUtils.formatDate(birthTime));
    }

    @Override
    public void onSuccess(ShopkeeperDetailInfoResponse data) {
        logger.debug("MyShopLog:  onGetShopkeeperInfoSuccess...");
        ShopkeeperDetailInfoResponse.ShopkeeperInfo info = data.getData();
        // A response with no data leaves both the views and myselfInfo unchanged.
        if (info != null) {
            myselfInfo.setUserImages(info.getSeller_images());
            myselfInfo.setUserId(info.getId());
            myselfInfo.setUsername(info.getUsername());
            myselfInfo.setAge(info.getAge());
            myselfInfo.setConstellation(info.getConstellation());
            myselfInfo.setAutograph(info.getAutograph());
            myselfInfo.setSex(info.getSex());
            List<String> imageUrls = info.getSeller_images();
            // With no images only the banner is left as it is.
            if (imageUrls != null && imageUrls.size() > 0) {
                // The banner loads the seller images through BannerImageLoader, moves on every
                // 2000 ms and ignores clicks. start() runs again on each load that has images,
                // because onResume and onModifyInfoSucceeded both reload the profile.
                mImageBanner.setImageLoader(new BannerImageLoader());
                mImageBanner.setImages(imageUrls);
                mImageBanner.setDelayTime(2000);
                mImageBanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {

                    }
                });
                mImageBanner.start();
            }
            mUserName.setText(info.getUsername());
            // Sex "0" gets the female icon and background; any other value, null included, gets
            // the male style.
            if ("0".equals(info.getSex())) {
                mSex_icon.setImageResource(R.mipmap.female_white);
                mSex_age_layout.setBackgroundResource(R.drawable.corners_sex_woman_btn);
            } else {
                mSex_icon.setImageResource(R.mipmap.man_white);
                mSex_age_layout.setBackgroundResource(R.drawable.corners_sex_man_btn);
            }
            mAge.setText(info.getAge() + "");
            mConstellation.setText(info.getConstellation());
            String autograph = info.getAutograph();
            // An empty signature leaves whatever text the view already shows.
            if (!TextUtils.isEmpty(autograph)) {
                mAutograph.setText(autograph);
            }
        }
    }

    public void onFollowAndFansCountFailed(String error) {
        logger.debug("MyShopLog:  onGetFollowAndFansCountFailed   reason = " + error);
    }

    @Override
    public void onVerifyFailure(String error) {
        logger.debug("MyShopLog:   onGetInfoFailed...   reason = " + error);
    }

    @Override
    public void onError(String error) {
        logger.debug("MyShopLog:  onGetShopkeeperInfoFailed...   reason = " + error);
    }

    @Override
    public void onHide() {
        // Tells the user about a network problem with a toast; the views and myselfInfo are left
        // as they are.
        ViewUtils.showToast(MySelfActivity.this, getString(R.string.network_exception));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myself;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitle.setText(R.string.personal_page);
        mRightView.setText(R.string.edit_text);
        myselfInfo = new UserProfile();
        shopkeeperPresenter = new ShopPresenter(this);
        shopkeeperPresenter.setShopkeeperInfoCallback(this);
        shopkeeperPresenter.setFollowCountCallback(this);
        infoPresenter = new LoginController(this);
        infoPresenter.setVerifyListener(this);
        userId = (String) UserInfoPrefs.get(this, "user_id", "");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onPause() {
        // Autoplay stops while the page is paused. onResume restarts it indirectly through the
        // profile reload, which calls start() again when there are images.
        if (mImageBanner != null) {
            mImageBanner.stopAutoPlay();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The three requests go out on every resume, not only on first start, so the profile and
        // counts are refreshed whenever the user comes back from another page.
        infoPresenter.checkLoginStatus();
        CurrentShopkeeperInfoRequest request = new CurrentShopkeeperInfoRequest("0", userId);
        shopkeeperPresenter.loadShopkeeperInfo(request);
        shopkeeperPresenter.loadFollowAndFansCount();
    }

    /**
     * 资料编辑页返回编辑后的资料: 昵称与签名提交到服务器
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // The returned copy replaces myselfInfo, so birth date and sex edits are kept here too
            // until the next server responses overwrite those fields.
            myselfInfo = (UserProfile) data.getSerializableExtra("myself_info");
            // A new ServiceFacade is built for each submission, with this activity as its
            // callback. Only the nickname and signature are passed; the other three arguments are
            // null.
            ServiceFacade modifyPresenter = new ServiceFacade(this);
            modifyPresenter.setModifyInfoCallback(this);
            modifyPresenter.modifyMyselfInfo(null, null, myselfInfo.getUsername(), null, myselfInfo.getAutograph());
        }
    }

    @Override
    public void onModifyInfoSucceeded() {
        // 我的页面重新获取用户信息; 本页重新加载资料
        EventBus.getDefault().post("modify_notify");
        // Only the profile is reloaded here; the counts and the login check wait for the next
        // onResume.
        shopkeeperPresenter.loadShopkeeperInfo(new CurrentShopkeeperInfoRequest("0", userId));
    }

    @Override
    public void onModifyInfoFailed(String msg) {
        ViewUtils.showToast(this, msg);
    }

    @OnClick({R.id.head_left_icon, R.id.head_right_icon,
            R.id.fans_layout, R.id.follows_layout, R.id.sales_team_layout})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
            case R.id.head_right_icon:
                // onActivityResult matches request code 100 to recognise the edit page's answer.
                intent = new Intent(MySelfActivity.this, MySelfDetailEditActivity.class);
                intent.putExtra("myself_info", myselfInfo);
                startActivityForResult(intent, 100);
                break;
            case R.id.fans_layout:
                // The three count entries open their lists with startActivity and expect no result
                // back.
                intent = new Intent(this, LikeMeActivity.class);
                startActivity(intent);
                break;
            case R.id.follows_layout:
                intent = new Intent(this, MyLikeActivity.class);
                startActivity(intent);
                break;
            case R.id.sales_team_layout:
                intent = new Intent(this, SalesTeamActivity.class);
                startActivity(intent);
                break;
        }
    }
}
