/*
 * Binds an account the user types in: a real name, the account, and a verification code sent to
 * the phone number that initViews reads once from UserInfoPrefs. RegisterPresenter requests the
 * code. ServiceFacade takes the bind request as a JSON string and answers through the
 * MultipleTypeCallback methods registered in initViews. On success the screen posts a text event
 * on EventBus, opens AddCashAccountActivity with a TakeCashSelectedItem, passes a pending result
 * on to it, and finishes.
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
import com.example.xhc.zijidedian.base.event.TakeCashSelectedItem;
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

public class BindZfbAccountActivity extends BaseActivity implements SettingModel.MultipleTypeCallback {

    @BindView(R.id.head_right_icon)TextView mRightView;
    @BindView(R.id.head_title)TextView mTitle;

    @BindView(R.id.send_verification_code)Button mSendVerificationCodeBtn;
    private SendCodeTimer sendCodeTimer;

    @BindView(R.id.et_real_name) EditText mRealName;
    @BindView(R.id.et_zfb_account)EditText mZfbAccount;
    @BindView(R.id.et_verification_code)EditText mVerificationCode;
    /**
     * Read once in initViews with "" as the default, then reused for both the code request and the
     * bind request. A number changed in prefs while this screen is open is not picked up.
     */
    private String tel;

    private RegisterPresenter bindPresenter;
    private ServiceFacade verificationCodePresenter;
    private AppLogger logger = AppLogger.withTag(BindZfbAccountActivity.class.getSimpleName());
    private LoadingDialog loadingDialog;

    @Override protected int getLayoutId() {
        return R.layout.activity_bind_zfb_account;
    }

    @Override protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        mRightView.setVisibility(View.GONE);
        mTitle.setText(R.string.bind_zfb_account);
        tel = (String) UserInfoPrefs.get(this, "user_tel", "");
        // The timer gets 60000 ms (1000*60) and a 1000 ms step. Only the send-code click starts
        // it.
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
                bindPresenter.getVerificationCode(tel);
                // The countdown begins as soon as the request is issued, whatever the request's
                // outcome.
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
        // Only the first empty field gets a toast, and nothing is sent. For example, a real name
        // and code typed with the account left empty shows only zfb_account_tips.
        if(mRealName.getText().length() <=0 ){
            ViewUtils.showToast(this, R.string.real_name_tips);
        }else if(mZfbAccount.getText().length() <= 0){
            ViewUtils.showToast(this, R.string.zfb_account_tips);
        }else if(mVerificationCode.getText().length() <= 0){
            ViewUtils.showToast(this, R.string.please_verification_code_hint);
        }else{
            try {
                JSONObject object = new JSONObject();
                object.put("realName", mRealName.getText().toString());
                // This screen always sends this channel value. The other bind screen sends "2" and
                // openId in place of account.
                object.put("channel", "3");
                object.put("account", mZfbAccount.getText().toString());
                object.put("code", mVerificationCode.getText().toString());
                object.put("tel", tel);
                // The outcome comes back later through onMultipleTypeSucceeded or
                // onMultipleTypeFailed.
                verificationCodePresenter.settingMultipleType(object.toString());
            } catch (Exception e){
                e.toString();
            }
        }
    }

    @Override public void onMultipleTypeSucceeded() {
        logger.debug("MyShopLog:  bindZFB onSettingSuccess...");
        ViewUtils.showToast(BindZfbAccountActivity.this, R.string.bind_success);
        // Subscribers get one string joining the stored phone number and the name field with '&'.
        // For example, tel "555" and name "A" give "zfb_bind_success&555&A". The name is read when
        // the callback runs, not when the request was submitted.
        EventBus.getDefault().post("zfb_bind_success&"+tel+"&"+mRealName.getText().toString());
        Intent intent = new Intent(this, AddCashAccountActivity.class);
        // The same name-field text goes into the item handed to AddCashAccountActivity under
        // "zfb_bind_success_data".
        TakeCashSelectedItem item = new TakeCashSelectedItem(2, mRealName.getText().toString(), true);
        intent.putExtra("zfb_bind_success_data", item);
        // the list answers the screen that waits for an account (the withdraw screen)
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    @Override
    public void onMultipleTypeFailed(String message) {
        logger.debug("MyShopLog:  bindZFB onSettingFailed...");
        ViewUtils.showToast(this, R.string.bind_fail);
    }

    @Override public void onShow() {
        // Dismisses the loading dialog only if onRetry has already created it.
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }
    @Override public void onRetry() {
        // Created once, on the first call, and reused on every later call.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(this, getString(R.string.binding));
        }
        loadingDialog.show();
    }

    @Override protected void onDestroy() {
        // The countdown from the send-code click is cancelled and released before the base class
        // finishes teardown.
        if(sendCodeTimer != null){
            sendCodeTimer.cancel();
            sendCodeTimer = null;
        }
        super.onDestroy();
    }
}
