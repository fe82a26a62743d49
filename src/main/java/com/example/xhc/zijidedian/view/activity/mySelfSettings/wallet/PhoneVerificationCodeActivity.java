/*
 * Requests a verification code for the stored phone number and hands the typed code on to
 * SettingPayPasswordActivity. initViews prepares the send-button timer and the presenter;
 * initListeners reads user_tel from preferences, which the send click uses, and shows it masked.
 * The next-step click forwards the code, the start_type this screen was launched with and a tag
 * naming this screen, then closes it.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.register.RegisterPresenter;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.weight.SendCodeTimer;

/**
 * 功能描述：手机验证码
 */

public class PhoneVerificationCodeActivity extends BaseActivity {

    @BindView(R.id.head_right_icon)
    TextView mRightView;
    @BindView(R.id.head_title)
    TextView mTitle;
    @BindView(R.id.et_verification_code)
    EditText mVerificationCode;
    @BindView(R.id.send_verification_code)
    Button mSendVerificationCodeBtn;
    @BindView(R.id.user_phone_num)
    TextView mUserPhoneNum;
    /* 用户手机号 */
    private String phoneNumber;
    private SendCodeTimer countDownTimer;
    private RegisterPresenter verificationPresenter;
    //启动类型
    private int startType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_verification_code;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        mRightView.setVisibility(View.GONE);
        mTitle.setText(R.string.setting_pay_password);
        //启动类型
        startType = getIntent().getIntExtra("start_type",-1);
        // Timer is attached to the send button with 60000 and 1000 ms arguments; started on each
        // send and cancelled in onDestroy.
        countDownTimer = new SendCodeTimer(this, mSendVerificationCodeBtn, 60000L, 1000L);
        verificationPresenter = new RegisterPresenter(this);
    }

    @Override
    protected void initListeners() {
        //获取手机号
        phoneNumber = (String) UserInfoPrefs.get(this, "user_tel", "");
        //拼接手机号字符串
        String phoneNum = phoneNumber.length() >= 7
                ? phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length())
                : phoneNumber;
        //设置显示
        mUserPhoneNum.setText(phoneNum);
    }

    @OnClick({R.id.head_left_icon, R.id.send_verification_code,R.id.btn_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
            case R.id.send_verification_code:
                //发送验证码
                verificationPresenter.getVerificationCode(phoneNumber);
                countDownTimer.start();
                break;
            case R.id.btn_next_step:
                //下一步
                if(TextUtils.isEmpty(mVerificationCode.getText().toString())){
                    ViewUtils.showToast(this,R.string.please_verification_code_hint);
                    return;
                }
                Intent intent = new Intent(this,SettingPayPasswordActivity.class);
                intent.putExtra("verification_code",mVerificationCode.getText().toString());
                intent.putExtra("start_type",startType);
                intent.putExtra("setting_pay_password_tag","phone_verification_code");
                startActivity(intent);
                // Closed after starting the next screen, so going back from it skips this one.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled so the timer stops updating the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

}
