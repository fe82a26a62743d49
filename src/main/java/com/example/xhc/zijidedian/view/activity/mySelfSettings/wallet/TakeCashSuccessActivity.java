/*
 * Shows the withdrawal-success screen with a titled header whose right item is hidden. The back
 * icon, the confirm button and the hardware back key all open MyWalletActivity, and this screen is
 * finished on each of those paths.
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

public class TakeCashSuccessActivity extends BaseActivity {
    @BindView(R.id.head_title)
    TextView mTitle;
    @BindView(R.id.head_right_icon)
    TextView mRightView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_cash_success;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitle.setText(R.string.cash);
        mRightView.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.head_left_icon,R.id.btn_confirm})
    public void onClick(View view) {
        startActivity(new Intent(this,MyWalletActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key so the superclass does not handle it as well, while
        // every other key is passed through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this,MyWalletActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
