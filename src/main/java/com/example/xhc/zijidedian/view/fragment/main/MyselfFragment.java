/*
 * Shows the signed-in user's profile page: nickname, id and avatar from UserInfoPrefs, plus menu
 * rows whose visibility depends on a stored role. createView registers with EventBus, reads the
 * role and builds the Glide listener. initViews then creates the LoginController, reads the user
 * id and calls refreshUserInfo. A posted "modify_notify" String makes the presenter check the
 * login status again, and onVerifySuccess writes the returned profile into prefs and refreshes
 * from them. Row clicks open activities, the scan button goes through MyselfCameraPermission, and
 * activity results are handed to the Tencent SDK with a QQShareListener.
 */
package com.example.xhc.zijidedian.view.fragment.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.image.QQShareListener;
import com.example.xhc.zijidedian.login.LoginController;
import com.example.xhc.zijidedian.login.LoginPresenter;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.MyBlackListActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.MySelfActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.SettingsActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.MyWalletActivity;
import com.example.xhc.zijidedian.view.activity.mySelfShopkeeper.MySelfShopkeeperActivity;
import com.example.xhc.zijidedian.view.activity.scanner.ScannerActivity;
import com.tencent.tauth.Tencent;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyselfFragment extends BaseFragment implements LoginPresenter.VerifyListener {

    /**
     * Read only in createView, with -1 when nothing is stored. refreshUserInfo does not re-read
     * it, so a role change in prefs shows up only once the view is created again.
     */
    private int userRole;
    /**
     * Read in initViews, with "" when missing, and shown as-is in mUserID.
     */
    private String userId;
    private AppLogger logger = AppLogger.withTag("MyselfFragment");

    @BindView(R.id.rl_item_agent)
    RelativeLayout mAgentLayout;
    @BindView(R.id.rl_item_apply_supplier)
    RelativeLayout mApplySupplierLayout;
    @BindView(R.id.head_right_icon)
    TextView mRightBtn;
    @BindView(R.id.rl_item_sold)
    RelativeLayout mSoldLayout;
    @BindView(R.id.rl_item_pick_up)
    RelativeLayout mPickupLayout;
    @BindView(R.id.rl_item_wallet)
    RelativeLayout mWalletLayout;
    @BindView(R.id.rl_item_receiving_address)
    RelativeLayout mAddressLayout;
    @BindView(R.id.head_title)
    TextView mTitle;
    @BindView(R.id.my_icon)
    CircleImageView mHeadImage;
    @BindView(R.id.rl_item_black_list)
    RelativeLayout mBlackListLayout;
    @BindView(R.id.rl_item_my_supplier)
    RelativeLayout mMySupplierLayout;
    @BindView(R.id.rl_item_my_shop)
    RelativeLayout mMyShopLayout;
    @BindView(R.id.rl_item_personal)
    RelativeLayout mPersonalLayout;
    @BindView(R.id.rl_item_settings)
    RelativeLayout mSettingLayout;
    @BindView(R.id.head_left_icon)
    TextView mLeftBtn;
    @BindView(R.id.my_name)
    TextView mUserName;
    @BindView(R.id.my_id)
    TextView mUserID;
    @BindView(R.id.rl_item_album)
    RelativeLayout mAlbumLayout;

    @BindView(R.id.rl_recruit_agent)
    RelativeLayout mRecruitAgentLayout;
    @BindView(R.id.rl_preferential_opening_agent)
    RelativeLayout mPreferentialOpeningAgentLayout;
    /**
     * Created in initViews. updateUserData dereferences it, so it must exist before any
     * "modify_notify" event is delivered.
     */
    private LoginController presenter;
    /**
     * Handed to the Tencent SDK in onActivityResult as the listener that receives result
     * callbacks.
     */
    private QQShareListener dataManager;
    /**
     * Built on the first showPermissionDialog call and reused for every later call.
     */
    private AlertDialog permissionDialog;
    private RequestListener glideListener;


    /**
     * Arguments are View visibility constants, one per row, in this fixed order: apply supplier,
     * my supplier, agent, recruit agent, preferential opening agent.
     */
    private void setRoleLayoutVisibility(int applySupplierLayout, int mySupplierLayout, int agentLayout,
                                         int recruitAgentLayout, int preferentialOpeningAgentLayout){
        mApplySupplierLayout.setVisibility(applySupplierLayout);
        mMySupplierLayout.setVisibility(mySupplierLayout);
        mAgentLayout.setVisibility(agentLayout);
        mRecruitAgentLayout.setVisibility(recruitAgentLayout);
        mPreferentialOpeningAgentLayout.setVisibility(preferentialOpeningAgentLayout);
    }

    // 刷新用户信息
    private void refreshUserInfo() {
        // UserInfoPrefs.get returns Object, so each value is cast. The "" defaults give a blank
        // name and an empty image URL when nothing is stored.
        String nickName = (String) UserInfoPrefs.get(getActivity(), "user_nick_name", "");
        String imgUrl = (String) UserInfoPrefs.get(getActivity(), "user_image", "");
        // Both the placeholder and the error image are default_login_icon, so a missing or failed
        // avatar shows the same default icon.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.default_login_icon)
                .error(R.mipmap.default_login_icon);

        Glide.with(this)
                .load(imgUrl)
                .listener(glideListener)
                .apply(requestOptions)
                .into(mHeadImage);

        mUserName.setText(nickName);
        mUserID.setText(userId);

        // Example: role 3 hides both supplier rows and shows the agent, recruit and preferential
        // rows. Role 4 shows only the recruit row. -1 (nothing stored) or any unlisted value
        // changes no visibility, so the rows keep their layout defaults or the values last set.
        switch (userRole) {
            case 0:
                setRoleLayoutVisibility(View.VISIBLE, View.GONE,View.GONE,
                        View.GONE, View.GONE);
                break;
            case 2:
                setRoleLayoutVisibility(View.VISIBLE, View.VISIBLE, View.GONE,
                        View.GONE,View.GONE);
                break;
            case 3:
                setRoleLayoutVisibility(View.GONE, View.GONE,
                        View.VISIBLE,View.VISIBLE, View.VISIBLE);

                break;
            case 4:
                setRoleLayoutVisibility(View.GONE, View.GONE,
                        View.GONE,View.VISIBLE, View.GONE);

                break;
            default:
                break;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        dataManager = new QQShareListener();
        // Paired with the unregister in onDestroyView, so each created view registers once and
        // each destroyed view unregisters.
        EventBus.getDefault().register(this);
        // The stored value must be an Integer, or this cast throws.
        userRole = (Integer) UserInfoPrefs.get(getActivity(), "user_role", -1);
        // Inflating with a null root means the layout_ attributes on the layout's root element get
        // no parent to apply to.
        View v = inflater.inflate(R.layout.fragment_myself, null);
        // Both callbacks return false, which lets Glide continue with its normal handling: setting
        // the loaded image, or the error image on failure.
        glideListener = new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        };

        return v;
    }

    void startScanner() {

        Intent intent = new Intent(getActivity(), ScannerActivity.class);
        // Goes through the host activity, so this needs the fragment to be attached; getActivity()
        // is null otherwise.
        getActivity().startActivity(intent);
    }

    @Override
    protected void initViews(View v) {
        // The header's left button is hidden, and the right button is relabelled as the scan
        // action handled in onClick.
        mLeftBtn.setVisibility(View.GONE);
        mRightBtn.setText(R.string.scan);

        mTitle.setText(R.string.myself);

        // 检查用户信息
        presenter = new LoginController(this);
        presenter.setVerifyListener(this);
        // Read before refreshUserInfo because that method displays userId.
        userId = (String)UserInfoPrefs.get(getActivity(), "user_id", "");
        refreshUserInfo();
    }

    @Override
    public void onVerifySuccess(ResultReturn rr) {
        // The returned profile is written to prefs first because refreshUserInfo reads only from
        // prefs. The autograph is stored but not shown on this page. rr.getData() must not be
        // null.
        UserInfoPrefs.put(getActivity(), "user_image",
                rr.getData().getImage());
        UserInfoPrefs.put(getActivity(), "user_nick_name",
                rr.getData().getUsername());
        UserInfoPrefs.put(getActivity(), "user_autograph",
                rr.getData().getAutograph());

        refreshUserInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false reports every key as not handled by this fragment.
        return false;
    }

    void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.permission_denied_text))
                    .setPositiveButton(getString(R.string.setting_text),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The dialog is cancelled first. The app's details screen in
                                    // system settings is then opened, addressed by a "package:"
                                    // URI of this app, where the user can change permissions.
                                    permissionDialog.cancel();

                                    Uri packageUri = Uri.parse("package:" + getActivity().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                                    startActivity(intent);
                                }
                            })
                    .setNegativeButton(getString(R.string.cancel_text),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    permissionDialog.cancel();
                                }
                            })
                    .create();
        }

        permissionDialog.show();
    }

    /**
     * A failed verification leaves the shown profile and prefs unchanged.
     */
    @Override
    public void onVerifyFailure(String errorMessage) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to onActivityResultData. For the listed request or result codes,
        // handleResultData also runs on the same data with the same listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, dataManager);
        if (requestCode == 10103 || requestCode == 10104 || resultCode == 11103) {
            Tencent.handleResultData(data, dataManager);
        }
    }

    @OnClick({R.id.rl_item_black_list, R.id.rl_item_agent, R.id.rl_item_apply_supplier, R.id.rl_item_pick_up,
            R.id.rl_item_wallet, R.id.rl_item_my_shop, R.id.rl_item_my_supplier, R.id.rl_item_personal,
            R.id.rl_item_receiving_address, R.id.rl_item_sold, R.id.rl_item_settings, R.id.rl_item_album,
            R.id.head_right_icon, R.id.rl_preferential_opening_agent,R.id.rl_recruit_agent})
    public void onClick(View v) {
        Intent intent;
        // The clicked row is identified only by its id. Each id in the @OnClick list reaches this
        // switch, and ids without an action just break.
        switch (v.getId()) {
            case R.id.rl_item_album:
                intent = new Intent(getActivity(), MySelfShopkeeperActivity.class);
                startActivity(intent);
                break;
            case R.id.head_right_icon:
                // The scanner is not started directly. MyselfCameraPermission asks for camera
                // permission first, and the answer returns through onRequestPermissionsResult.
                MyselfCameraPermission.requestCamera(this);
                break;
            case R.id.rl_item_settings:
                intent = new Intent(getActivity(), SettingsActivity.class);
                getActivity().startActivity(intent);
                break;

            case R.id.rl_item_agent:
                break;

            case R.id.rl_item_apply_supplier:
                break;

            case R.id.rl_item_my_supplier:
                break;

            case R.id.rl_preferential_opening_agent:
                break;

            case R.id.rl_recruit_agent:
                break;

            case R.id.rl_item_my_shop:
                break;

            case R.id.rl_item_pick_up:
                break;
            case R.id.rl_item_receiving_address:
                break;

            case R.id.rl_item_sold:
                break;

            case R.id.rl_item_black_list:
                intent = new Intent(getActivity(), MyBlackListActivity.class);
                getActivity().startActivity(intent);
                break;

            case R.id.rl_item_personal:
                intent = new Intent(getActivity(), MySelfActivity.class);
                getActivity().startActivity(intent);
                break;

            case R.id.rl_item_wallet:
                intent = new Intent(getActivity(), MyWalletActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRegistered check keeps unregister from being called for a subscriber that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results go to MyselfCameraPermission, which decides what
        // happens after the camera request.
        MyselfCameraPermission.handleCameraResult(this, requestCode, grantResults);
    }

    @Subscribe
    public void updateUserData(String content) {
        if ("modify_notify".equals(content)) {
            presenter.checkLoginStatus();
        }
    }
}
