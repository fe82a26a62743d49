/*
 * Resets a password in two steps. First a verification code goes to a valid phone number while a
 * 60-second countdown runs on the send button. Then the phone, the encrypted new password and the
 * code go to FindPasswordPresenter, which answers through onSuccess or onError. The confirm button
 * stays enabled only while all three fields pass afterTextChanged. onRetry shows the loading
 * dialog before a request, and onShow dismisses it on each outcome. The toolbar arrow, the back
 * key and a successful reset all switch the host back to the login fragment.
 */
package com.example.xhc.zijidedian.view.fragment.account;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.model.password.FindPasswordModel;
import com.example.xhc.zijidedian.model.password.FindPasswordPresenter;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.CryptoUtils;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.account.LoginActivity;
import com.example.xhc.zijidedian.view.weight.SendCodeTimer;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;

/**
 * 忘记密码：手机号收验证码后设置新密码，成功后回到登录页面
 */
public class ForgotPasswordFragment extends BaseFragment implements FindPasswordModel.ResetCallback {

    private AppLogger logger = AppLogger.withTag("ForgotPasswordFragment");

    @BindView(R.id.my_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.et_photo_num)
    EditText mPhoneNumEt;
    @BindView(R.id.et_verification_code)
    EditText mVeriCodeEt;
    @BindView(R.id.et_password)
    EditText mPasswordEt;
    @BindView(R.id.tv_send_verification)
    Button mGetVerificationCode;
    @BindView(R.id.btn_confirm)
    Button mConfirmBtn;

    private LoginActivity activity;
    private FindPasswordPresenter presenter;
    private SendCodeTimer codeTimer;
    private LoadingDialog loadingDialog;

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_forgot_password, null);
    }

    public String getPageName() {
        return "forgotPassword";
    }

    @Override
    protected void initViews(View view) {
        // The host must be LoginActivity, otherwise this cast throws. backToLogin depends on its
        // switchFragment.
        activity = (LoginActivity) getActivity();
        setupToolbar(mToolbar, (AppCompatActivity) getActivity());
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToLogin();
            }
        });
        mTitle.setText(R.string.forgot_password);
        // Starts disabled and is enabled only by afterTextChanged.
        mConfirmBtn.setEnabled(false);

        presenter = new FindPasswordPresenter(this);
        presenter.setCallback(this);

        // 发送验证码时的倒计时
        codeTimer = new SendCodeTimer(getActivity(), mGetVerificationCode, 60 * 1000L, 1000L);
    }

    @OnClick({R.id.tv_send_verification, R.id.btn_confirm})
    public void onClick(View view) {
        // The phone number is trimmed once and used by both branches.
        String phone = mPhoneNumEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_send_verification:
                if (!ViewUtils.isValidPhone(phone)) {
                    ViewUtils.showToast(activity, R.string.right_phone_num_text);
                    return;
                }
                presenter.getVerificationCode(phone);
                // The countdown starts as soon as the request is issued. Nothing here stops it
                // when the request fails.
                codeTimer.start();
                break;
            case R.id.btn_confirm:
                // This check uses the untrimmed password, the same text that is encrypted below.
                if (!ViewUtils.isValidPassword(mPasswordEt.getText().toString())) {
                    ViewUtils.showTip(activity, R.string.error_pwd_tips);
                    return;
                }
                try {
                    // The loading dialog appears before the request. If encryption or the call
                    // throws at once, the catch dismisses it again, so it never stays on screen.
                    onRetry();
                    presenter.resetPassword(phone, CryptoUtils.encrypt("", mPasswordEt.getText().toString()),
                            mVeriCodeEt.getText().toString().trim());
                } catch (Exception e) {
                    onShow();
                    logger.debug("MyShopLog:     msg = " + e.toString());
                }
                break;
        }
    }

    @OnTextChanged(value = {R.id.et_photo_num, R.id.et_verification_code, R.id.et_password}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // Phone and code are trimmed but the password is not, so spaces count toward its length.
        // For example, a phone of only spaces disables the button, and a password of 5 characters
        // disables it while 6 enables it.
        mConfirmBtn.setEnabled(!TextUtils.isEmpty(mPhoneNumEt.getText().toString().trim())
                && !TextUtils.isEmpty(mVeriCodeEt.getText().toString().trim())
                && mPasswordEt.getText().length() >= 6);
    }

    @Override
    public void onSuccess() {
        onShow();
        ViewUtils.showToast(activity, R.string.modify_pwd_success);
        backToLogin();
    }

    @Override
    public void onError(String msg) {
        onShow();
        ViewUtils.showToast(activity, msg);
    }

    private void backToLogin() {
        // Swaps the login fragment into login_frame_layout, passing this page's name as the one
        // being left.
        activity.switchFragment(R.id.login_frame_layout, getPageName(), "login", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the host activity does not close. Every other key is left
        // unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToLogin();
            return true;
        }
        return false;
    }

    @Override
    public void onShow() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRetry() {
        // Created on the first request and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the countdown so it no longer ticks on the destroyed button. Setting it to null
        // makes a repeated call harmless.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }
}
