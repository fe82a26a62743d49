/*
 * Account-and-security screen that shows the stored phone number with its middle digits masked and
 * opens screens for changing the phone number or the password. The number is read in onResume,
 * after initViews has set up the header. The three click targets are told apart by view id in
 * onClick.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;

public class AccountAndSafeActivity extends BaseActivity {

    @BindView(R.id.head_title)
    TextView mTitle;
    @BindView(R.id.head_right_icon)
    TextView mRightView;
    @BindView(R.id.tv_phone_num)
    TextView mPhoneNum;
    private AppLogger logger = AppLogger.withTag("AccountAndSafeActivity");
    /**
     * Holds the unmasked number last read from UserInfoPrefs; only the masked form is shown.
     */
    private String phoneNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_and_safe;
    }

    @Override
    protected void initViews() {

        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitle.setText(R.string.account_safe);
        mRightView.setVisibility(View.GONE);

    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.head_left_icon, R.id.rl_account_safe_layout, R.id.rl_modify_password})
    public void onClick(View view) {

        Intent intent = null;

        switch (view.getId()) {

            case R.id.head_left_icon:
                finish();

                break;

            case R.id.rl_account_safe_layout:
                intent = new Intent(this, ModifyPhoneNumActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_modify_password:
                intent= new Intent(this, ModifyPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Read on every resume rather than once in initViews, so a number changed in ModifyPhoneNumActivity
     * shows up on return.
     */
    @Override
    protected void onResume() {

        //获取保存的手机号
        phoneNumber = (String) UserInfoPrefs.get(this, "user_tel", "");
        // mask digits 4-7 only when the number is long enough
        if (phoneNumber.length() >= 7) {
            StringBuilder sb = new StringBuilder(phoneNumber);
            String start = sb.substring(0, 3);
            // Indices 3 to 6 are dropped and replaced by four asterisks, so the length is kept:
            // 13812345678 becomes 138****5678, and a 7-character number keeps only its first three
            // characters.
            String end = sb.substring(7, phoneNumber.length());
            sb = new StringBuilder(start);
            sb.append("****").append(end);
            mPhoneNum.setText(sb.toString());
        } else {
            // Values under seven characters are shown as they are, since there is no full middle
            // block to mask.
            mPhoneNum.setText(phoneNumber);
        }

        super.onResume();
    }
}
