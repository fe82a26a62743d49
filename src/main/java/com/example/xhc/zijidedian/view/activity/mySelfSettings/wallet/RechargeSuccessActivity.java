/*
 * Confirmation screen shown after a successful recharge. The confirm button, the back icon and the
 * hardware back key all open MyWalletActivity and close this screen, so back never returns to the
 * recharge form.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;

public class RechargeSuccessActivity extends BaseActivity {

    @BindView(R.id.head_title)
    TextView mTitle;

    @BindView(R.id.head_right_icon)
    TextView mRightView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_success;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitle.setText(R.string.recharge);
        mRightView.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.btn_confirm, R.id.head_left_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            // Falls through, so both ids share one navigation path.
            case R.id.btn_confirm:
            case R.id.head_left_icon:
                startActivity(new Intent(RechargeSuccessActivity.this, MyWalletActivity.class));
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key and replaces the default back behavior with the same
        // wallet navigation the buttons use.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            startActivity(new Intent(RechargeSuccessActivity.this, MyWalletActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
