/*
 * Binds an account, which the previous screen passes in as a serialized ThirdPartyUser under
 * "WXUserTag", to the user's phone number. RegisterPresenter sends a verification code to the
 * number stored in UserInfoPrefs. submitBind then sends the real name, the code and the account's
 * openId to ServiceFacade as one JSON string. ServiceFacade answers through the
 * MultipleTypeCallback methods, which initViews registers before any click can submit. On success
 * the account is posted on EventBus and AddCashAccountActivity is opened with it.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.network.bean.ThirdPartyUser;
import com.example.xhc.zijidedian.register.RegisterPresenter;
import com.example.xhc.zijidedian.facade.ServiceFacade;
import com.example.xhc.zijidedian.facade.SettingModel;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.view.weight.SendCodeTimer;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BindWxAccountActivity extends BaseActivity implements SettingModel.MultipleTypeCallback{

    private ThirdPartyUser thirdPartyUser;

    @BindView(R.id.head_right_icon)TextView mRightView;
    @BindView(R.id.head_title)TextView mTitle;

    @BindView(R.id.send_verification_code)Button mSendVerificationCodeBtn;
    private SendCodeTimer sendCodeTimer;

    @BindView(R.id.tv_user_nickname) TextView mUserNickName;
    @BindView(R.id.et_user_name) EditText mUserRealName;
    @BindView(R.id.et_verification_code)EditText mVerificationCode;

    private RegisterPresenter bindPresenter;
    private ServiceFacade verificationCodePresenter;
    private AppLogger logger = AppLogger.withTag(BindWxAccountActivity.class.getSimpleName());
    private LoadingDialog loadingDialog;

    @Override protected int getLayoutId() {
        return R.layout.activity_bind_wx_account;
    }

    @Override protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        mRightView.setVisibility(View.GONE);
        mTitle.setText(R.string.bind_wx_account);
        // If the extra is missing, thirdPartyUser stays null and the nickname view keeps whatever
        // text the layout gives it.
        thirdPartyUser = (ThirdPartyUser) getIntent().getSerializableExtra("WXUserTag");
        if(thirdPartyUser != null){
            String userNickName = thirdPartyUser.getNickname();
            mUserNickName.setText(userNickName);
        }
        // The timer gets 1000*60 = 60000 ms and a 1000 ms step. Only the send-code click calls
        // start.
        sendCodeTimer = new SendCodeTimer(this, mSendVerificationCodeBtn, 1000*60, 1000);
        bindPresenter = new RegisterPresenter(this);
        verificationCodePresenter = new ServiceFacade(this);
        verificationCodePresenter.setMultipleTypeCallback(this);
    }

    @Override protected void initListeners() {

    }

    @OnClick({ R.id.head_left_icon, R.id.send_verification_code, R.id.btn_confirm})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
            case R.id.send_verification_code:
                // The number is read from prefs on each click. If none is stored, the request goes
                // out with "". The timer starts right after the request is issued, without waiting
                // for its result.
                String mobile = (String) UserInfoPrefs.get(this, "user_tel", "");
                bindPresenter.getVerificationCode(mobile);
                sendCodeTimer.start();
                break;
            case R.id.btn_confirm:
                submitBind();
                break;
            default:
                break;
        }
    }

    private void submitBind(){
        // The checks run in order, and only the first empty field gets a toast. For example, with
        // a real name typed, a nickname shown and the code empty, only
        // please_verification_code_hint appears and nothing is sent.
        if(mUserRealName.getText().length() <=0 ){
            ViewUtils.showToast(this, R.string.real_name_tips);
        }else if(mUserNickName.getText().length() <= 0){
            ViewUtils.showToast(this, R.string.wx_no_name_tips);
        }else if(mVerificationCode.getText().length() <= 0){
            ViewUtils.showToast(this, R.string.please_verification_code_hint);
        }else{
            try {
                String tel = (String) UserInfoPrefs.get(BindWxAccountActivity.this, "user_tel", "");
                JSONObject object = new JSONObject();
                object.put("openId", thirdPartyUser.getOpenid());
                object.put("realName", mUserRealName.getText().toString());
                // This screen always sends this channel value. The other bind screen sends "3" and
                // an account field in place of openId.
                object.put("channel", "2");
                object.put("tel", tel);
                object.put("code", mVerificationCode.getText().toString());
                // The result comes back later through onMultipleTypeSucceeded or
                // onMultipleTypeFailed.
                verificationCodePresenter.settingMultipleType(object.toString());
            } catch (Exception e){
                e.toString();
            }
        }
    }

    @Override public void onMultipleTypeSucceeded() {
        logger.debug("MyShopLog:  bindWX onSettingSuccess...");
        ViewUtils.showToast(BindWxAccountActivity.this, R.string.bind_success);
        // Subscribers receive the ThirdPartyUser object itself. The same object goes to
        // AddCashAccountActivity under "wx_bind_success_data". finish then removes this screen, so
        // pressing back does not return to it.
        EventBus.getDefault().post(thirdPartyUser);
        Intent intent = new Intent(this, AddCashAccountActivity.class);
        intent.putExtra("wx_bind_success_data", thirdPartyUser);
        startActivity(intent);
        finish();
    }

    @Override
    public void onMultipleTypeFailed(String message) {
        logger.debug("MyShopLog:  bindWX onSettingFailed...");
        ViewUtils.showToast(this, R.string.bind_fail);
    }

    /**
     * Dismisses the loading dialog only if onRetry has already created it.
     */
    @Override public void onShow() {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }
    @Override public void onRetry() {
        // The dialog is built once, on the first call, and the same instance is shown on every
        // later call.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(this, getString(R.string.binding));
        }
        loadingDialog.show();
    }

    @Override protected void onDestroy() {
        // The countdown started by the send-code click is cancelled and released before the base
        // class tears the screen down.
        if(sendCodeTimer != null){
            sendCodeTimer.cancel();
            sendCodeTimer = null;
        }
        super.onDestroy();
    }
}
