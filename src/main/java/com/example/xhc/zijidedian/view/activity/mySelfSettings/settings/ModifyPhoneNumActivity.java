/*
 * Lets the user replace the phone number bound to the account. A new number and an SMS code are
 * collected and sent as one JSON request through ServiceFacade, and the outcome comes back through
 * onPhoneChanged or onPhoneChangeFailed. On success the activity asks LoginController to check the
 * login; this activity is that controller's verify listener, so onVerifySuccess writes the
 * returned number into UserInfoPrefs and posts a "change_phone_num" event. initViews must run
 * before any click or callback, because it creates the timer, presenters and listeners they use.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.login.LoginController;
import com.example.xhc.zijidedian.login.LoginPresenter;
import com.example.xhc.zijidedian.register.RegisterPresenter;
import com.example.xhc.zijidedian.facade.ServiceFacade;
import com.example.xhc.zijidedian.facade.SettingModel;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.view.weight.GeneralConfirmDialog;
import com.example.xhc.zijidedian.view.weight.SendCodeTimer;
import com.example.xhc.zijidedian.view.weight.SettingSuccessDialog;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 修改绑定的手机号
 */

public class ModifyPhoneNumActivity extends BaseActivity implements LoginPresenter.VerifyListener, SettingModel.PhoneChangeCallback{

    @BindView(R.id.head_title)
    TextView mTitle;

    @BindView(R.id.head_right_icon)
    TextView mRightView;

    @BindView(R.id.ed_new_phone_input)
    EditText mNewPhoneView;

    @BindView(R.id.et_verification_code)
    EditText mVerificationCodeView;

    @BindView(R.id.btn_verification_code)
    Button mVerificationCodeBtn;

    /**
     * Number stored under "user_tel" when the screen opened, or "" if none is stored. It is sent
     * as the "tel" field and is also the number the code request carries.
     */
    private String currentPhone;
    /**
     * Countdown on the code button, built in initViews to run 60000 ms in 1000 ms ticks, which is
     * 60 steps. It is cancelled and nulled in onDestroy.
     */
    private SendCodeTimer sendCodeTimer;
    private RegisterPresenter registerPresenter;
    private ServiceFacade serviceFacade;
    private LoginController loginController;
    /**
     * Both result dialogs are created lazily on the first result and reset to null when the user
     * confirms, so a repeated result reuses the open instance.
     */
    private SettingSuccessDialog successDialog;
    private GeneralConfirmDialog failDialog;
    /**
     * Created by onRetry and dismissed by onShow; it stays null until onRetry has run.
     */
    private LoadingDialog loadingDialog;
    private AppLogger logger = AppLogger.withTag("ModifyPhoneNumActivity");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone_num;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitle.setText(R.string.phone_num_instead);
        mRightView.setText(R.string.confirm_text);
        //初始化验证码倒计时控件
        sendCodeTimer = new SendCodeTimer(this, mVerificationCodeBtn, 60000L, 1000L);
        currentPhone = (String) UserInfoPrefs.get(this, "user_tel", "");
        registerPresenter = new RegisterPresenter(this);
        serviceFacade = new ServiceFacade(this);
        // Registering this activity on both objects routes the change result and the verify result
        // to the callbacks below.
        serviceFacade.setPhoneCallback(this);
        loginController = new LoginController(this);
        loginController.setVerifyListener(this);
    }

    @Override
    protected void initListeners() {
    }

    @OnClick({R.id.head_right_icon, R.id.btn_verification_code, R.id.head_left_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
            case R.id.head_right_icon:
                submitPhoneChange();
                break;
            case R.id.btn_verification_code:
                // Only the length is checked, not the characters, so a 10-character entry shows
                // the toast and any 11-character entry passes.
                if (mNewPhoneView.getText().length() != 11) {
                    ViewUtils.showToast(this, R.string.right_phone_num_text);
                } else {
                    // The countdown starts as soon as the request is sent, without waiting for its
                    // outcome, and the request carries currentPhone.
                    registerPresenter.getVerificationCode(currentPhone);
                    sendCodeTimer.start();
                }
                break;
        }
    }

    /**
     * Empty fields are the only input rejected here; the 11-character rule is applied only when
     * the code button is pressed.
     */
    private void submitPhoneChange() {
        if (mNewPhoneView.getText().length() <= 0) {
            ViewUtils.showToast(this, R.string.please_phone_num_tips);
        } else if (mVerificationCodeView.getText().length() <= 0) {
            ViewUtils.showToast(this, R.string.please_verification_code_hint);
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("tel", currentPhone);
                jsonObject.put("new_tel", mNewPhoneView.getText().toString());
                jsonObject.put("msg_code", mVerificationCodeView.getText().toString());
                // The body has the keys "tel", "new_tel" and "msg_code". If building the JSON
                // throws, the error is only printed: nothing is sent and the user sees no message.
                serviceFacade.changePhoneNum(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The null check and the reset make a second pass harmless once the timer is gone.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
            sendCodeTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPhoneChanged() {
        logger.debug("MyShopLog:  onChangePhoneNumSuccess...");
        // The login check runs before the dialog is shown, and its verify result arrives in
        // onVerifySuccess or onVerifyFailure.
        loginController.checkLoginStatus();
        if (successDialog == null) {
            successDialog = new SettingSuccessDialog(this, getString(R.string.change_phone_num_success));
            successDialog.setListener(new GeneralConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    successDialog = null;
                    finish();
                }
            });
        }
        successDialog.show();
    }

    @Override
    public void onPhoneChangeFailed(String reason) {
        logger.debug("MyShopLog: onChangePhoneNumFailed...");
        if (failDialog == null) {
            failDialog = new GeneralConfirmDialog(this, getString(R.string.change_phone_num_failed));
            failDialog.setListener(new GeneralConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    failDialog = null;
                    finish();
                }
            });
        }
        failDialog.show();
    }

    @Override
    public void onVerifySuccess(ResultReturn resultReturn) {
        // Overwrites the stored "user_tel" with the number from the result, so code that reads the
        // preference later sees the new value. getData() must return a non-null object here.
        UserInfoPrefs.put(ModifyPhoneNumActivity.this, "user_tel", resultReturn.getData().getTel());
        // A plain String event on the default bus; subscribers to String events receive it and can
        // compare its value.
        EventBus.getDefault().post("change_phone_num");
    }

    @Override
    public void onVerifyFailure(String errorMsg) {

    }

    @Override
    public void onShow() {
        // Dismisses the loading dialog only if onRetry has already created it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onHide() {
        // Shows a network-error toast and does nothing else; any loading dialog stays as it is.
        ViewUtils.showToast(this, getString(R.string.network_exception));
    }

    @Override
    public void onRetry() {
        // The loading dialog is built on first use and then reused.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }
}
