/*
 * Links a phone number and SMS code to a user who arrived with a ThirdPartyUser in the intent
 * extra "third_party_user". initViews wires a RegisterController to this activity's three listener
 * interfaces and reads the device location. The send-code button requests a code, and onCodeSent
 * starts the countdown. The register button passes the phone, code, openid, coordinates and
 * profile data to loginOrRegister. When that succeeds, onLoginInfoSuccess uploads a device event,
 * stores the session in preferences and the database, posts completion events and closes the
 * activity.
 */
package com.example.xhc.zijidedian.view.activity.account;

import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.base.event.PostEvent;
import com.example.xhc.zijidedian.database.DatabaseManager;
import com.example.xhc.zijidedian.database.entity.DbUser;
import com.example.xhc.zijidedian.login.RegisterPresenter;
import com.example.xhc.zijidedian.login.RegisterController;
import com.example.xhc.zijidedian.network.bean.DataPointBuryingRequest;
import com.example.xhc.zijidedian.network.bean.LoginInfoResponse;
import com.example.xhc.zijidedian.network.bean.ThirdPartyUser;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.DeviceUtils;
import com.example.xhc.zijidedian.util.LocationHelper;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.weight.SendCodeTimer;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity2 extends BaseActivity implements RegisterPresenter.BuryingCallback,
    RegisterPresenter.CodeListener, RegisterPresenter.LoginInfoListener {

    private LoadingDialog loadingDialog;
    private AppLogger logger = AppLogger.withTag("RegisterActivity2");

    @BindView(R.id.head_title) TextView mTitleView;
    @BindView(R.id.head_right_icon) TextView mRightView;
    @BindView(R.id.tv_send_verification) Button mGetVerificationCode;
    @BindView(R.id.et_register_phone_num) EditText mPhoneNum;
    @BindView(R.id.et_register_pwd) EditText mVerificationCodeView;
    @BindView(R.id.btn_register) Button mRegisterBtn;
    private SendCodeTimer countDownTimer;
    /**
     * Created only in initViews, and only when the intent carried a ThirdPartyUser, as is
     * countDownTimer.
     */
    private RegisterController presenter;

    private ThirdPartyUser thirdPartyUser;
    /**
     * Kept as text for loginOrRegister. They stay null when no location is returned and become
     * empty when a coordinate is exactly zero.
     */
    private String latitude, longitude;

    @Override public void onSuccess() {

    }

    @Override protected int getLayoutId() {
        return R.layout.activity_register2;
    }

    @Override protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitleView.setText(R.string.account_register_text);
        mRightView.setVisibility(View.GONE);
        thirdPartyUser =(ThirdPartyUser) getIntent().getSerializableExtra("third_party_user");
        // Without a third-party user no timer, controller or location lookup is set up.
        if (thirdPartyUser == null) return;
        // Runs for 60000 ms in 1000 ms steps on the send-code button, so the countdown lasts one
        // minute and updates once a second.
        countDownTimer = new SendCodeTimer(this, mGetVerificationCode, 60000L, 1000L);
        presenter = new RegisterController(this);
        presenter.setLoginListener(this);
        presenter.setCodeListener(this);
        presenter.setBuryingListener(this);
        getUserLocation();
    }

    @Override protected void initListeners() {

    }

    // 获取用户当前位置
    private void getUserLocation() {
        try {
            Location location = LocationHelper.getInstance(this).getLocation();
            if (location != null) {
                longitude = String.valueOf(location.getLongitude());
                latitude = String.valueOf(location.getLatitude());
                // A zero coordinate prints as "0.0" and is treated as absent, so it is sent as an
                // empty string rather than as the point 0,0.
                if ("0.0".equals(longitude)) {
                    longitude = "";
                }
                if ("0.0".equals(latitude)) {
                    latitude = "";
                }
            }
        } catch (Exception e) {
            // A location failure is only logged, and registration goes on with whatever
            // coordinates were already set.
            ThrowableExtension.printStackTrace(e);
            logger.debug("MyShopLog:  getUserLocation has problem, msg =  " + e.toString());
        }
    }

    @Override public void onLoginInfoSuccess(LoginInfoResponse.LoginInfo info) {
        // Announces the login on the EventBus before the device-event upload runs and before the
        // session is saved.
        EventBus.getDefault().post(new PostEvent("notify_h5_login_success "));
        // 上传行为埋点数据
        try {
            // Any exception in building or sending the event, for example a null IMEI making
            // getBytes throw, is logged and skipped so that the login still completes.
            String imsi = DeviceUtils.getImsi(this);
            String imei = DeviceUtils.getImei(ZJDDApplication.getAppContext());
            // nameUUIDFromBytes derives an MD5-based UUID from the IMEI, and removing the dashes
            // leaves 32 hex digits that stay the same for the same IMEI.
            UUID uuid1 = UUID.nameUUIDFromBytes(imei.getBytes());
            String uuid = uuid1.toString().replaceAll("-", "");
            DataPointBuryingRequest buryingRequest = new DataPointBuryingRequest();
            buryingRequest.setType("9");
            buryingRequest.setUuid(uuid);
            buryingRequest.setBchannel(ZJDDApplication.getChannel());
            buryingRequest.setPhoneType(DeviceUtils.getPhoneType());
            buryingRequest.setSystemVersion(DeviceUtils.getSystemVersion());
            buryingRequest.setImsi(imsi);
            buryingRequest.setImei(imei);
            buryingRequest.setAppType("android");
            String version_name = (String) UserInfoPrefs.get(this, "version_name", "");
            buryingRequest.setAppVersion(version_name);
            presenter.uploadBuryingData(buryingRequest);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            logger.debug("MyShopLog:  \u51fa\u95ee\u9898\u4e86 msg = " + e.toString());
        }
        // 获取头像地址，包含逗号时只取第一段
        String headImgUrl = info.getImage();
        // Example: "a.jpg,b.jpg" keeps "a.jpg". For "," the split returns an empty array, so the
        // length guard leaves the value as ",".
        if (!TextUtils.isEmpty(headImgUrl) && headImgUrl.contains(",")) {
            String[] imageUrlStr = headImgUrl.split(",");
            if (imageUrlStr.length > 0) {
                headImgUrl = imageUrlStr[0];
            }
        }

        // 保存登录信息
        ViewUtils.saveLoginInfo(info.getTel(), info.getAccess_token(), info.getAccess_uid(), ""
            , info.getUsername()
            , headImgUrl, "", info.getTigaseUserName(), info.getSex());
        // 保存用户登录信息到数据库
        DbUser dbUser =
            new DbUser(info.getTel(), info.getAccess_uid(), info.getAccess_token(),
                info.getUsername(), info.getImage());
        // insertOrReplace overwrites a stored row with the same primary key instead of adding
        // another. This row keeps the unsplit image value, while preferences get the trimmed URL.
        DatabaseManager.getInstance().getDaoSession().insertOrReplace(dbUser);
        // Posts the finish event for other screens, then closes this one.
        EventBus.getDefault().post(new PostEvent("notify_finish_login_activity "));
        finish();
    }

    @Override public void onFailure(String msg) {

    }

    @OnTextChanged(value = { R.id.et_register_phone_num, R.id.et_register_pwd },
        callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged() {
        // The button is enabled only while both fields are non-empty. The format of the number and
        // the code is not checked here.
        mRegisterBtn.setEnabled(
            !TextUtils.isEmpty(mPhoneNum.getText().toString())
                && !TextUtils.isEmpty(mVerificationCodeView.getText().toString()));
    }

    @Override public void onCodeSent() {
        logger.debug("dev  ==>>  \u83b7\u53d6\u9a8c\u8bc1\u7801\u6210\u529f");
        // The countdown starts only in this callback, so after onCodeFailed the button's timer
        // stays idle.
        countDownTimer.start();
    }

    @Override public void onCodeFailed() {
        logger.debug("dev  ==>>  \u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25");
        ViewUtils.showToast(this, R.string.send_verification_code_failed);
    }

    @Override public void onShow() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override public void onRetry() {
        // One dialog is reused across calls, and onShow hides it without dropping it.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    @OnClick({ R.id.btn_register, R.id.head_left_icon, R.id.tv_send_verification })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // Type 1 sends the openid as the third argument and type 2 as the fourth. Any
                // other type sends no request at all.
                int type = thirdPartyUser.getType();
                if (type == 1) {
                    presenter.loginOrRegister(mPhoneNum.getText().toString()
                        , mVerificationCodeView.getText().toString(), thirdPartyUser.getOpenid()
                        , "", longitude, latitude, thirdPartyUser.getHeadimgurl(), thirdPartyUser.getSex());
                } else if (type == 2) {
                    presenter.loginOrRegister(mPhoneNum.getText().toString()
                        , mVerificationCodeView.getText().toString(), ""
                        , thirdPartyUser.getOpenid(), longitude, latitude, thirdPartyUser.getHeadimgurl(), thirdPartyUser.getSex());
                }
                break;

            case R.id.head_left_icon:
                finish();
                break;
            case R.id.tv_send_verification:
                //获取验证码
                String mobile = mPhoneNum.getText().toString();
                // A number that fails the check gets a toast, and no code request is made.
                if (!ViewUtils.isPhoneNumber(mobile)) {
                    ViewUtils.showToast(this, getString(R.string.right_phone_num_text));
                    return;
                }
                presenter.getVerificationCode(mobile);
                break;
            default:
                break;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling stops the countdown from running on after the activity is destroyed.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override public void onLoginInfoFailure(String msg) {
        // The failure message is shown to the user exactly as it was received.
        ViewUtils.showToast(this, msg);
    }
}
