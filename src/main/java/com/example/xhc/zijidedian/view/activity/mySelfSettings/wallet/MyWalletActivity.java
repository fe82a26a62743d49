/*
 * Shows the user's wallet balance and leads to the recharge, withdraw, balance-history and
 * pay-password screens. initViews registers this activity with EventBus and asks ServiceFacade for
 * wallet info. The answer comes back through the WalletInfoCallback methods, which fill the
 * balance views, keep the WalletData and set payPwdSet. That flag picks which password section is
 * visible and whether recharge and withdraw open their screens or show a prompt dialog. EventBus
 * subscribers edit the kept WalletData when a third-party account is bound or removed, so the
 * withdraw screen gets the current accounts; onNewIntent either closes after posting a refresh
 * event or reloads wallet info.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.base.event.PostEvent;
import com.example.xhc.zijidedian.base.event.TakeCashSelectedItem;
import com.example.xhc.zijidedian.facade.ServiceFacade;
import com.example.xhc.zijidedian.facade.SettingModel;
import com.example.xhc.zijidedian.network.bean.ThirdPartyUser;
import com.example.xhc.zijidedian.network.bean.wallet.WalletInfoResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：我的钱包
 */

public class MyWalletActivity extends BaseActivity implements SettingModel.WalletInfoCallback {

    private AppLogger log = AppLogger.withTag("MyWalletActivity");
    @BindView(R.id.head_left_icon)
    ImageView mLeftHeadView;
    @BindView(R.id.head_title)
    TextView mTitle;
    @BindView(R.id.head_right_icon)
    TextView mRightHeadView;
    @BindView(R.id.recharge_layout)
    RelativeLayout mRechargeLayout;
    @BindView(R.id.cash_layout)
    RelativeLayout mCashLayout;
    @BindView(R.id.pay_settings_layout)
    RelativeLayout mPaySettingsLayout;
    @BindView(R.id.modify_password_layout)
    RelativeLayout mModifyPwdLayout;
    @BindView(R.id.forget_password_layout)
    RelativeLayout mForgetPwdLayout;
    @BindView(R.id.password_setting_layout)
    LinearLayout mPasswordSettingLayout;
    @BindView(R.id.tv_balance)
    TextView mBalanceView;
    /* 可提现余额 */
    @BindView(R.id.tv_can_take_cash_balance)
    TextView mCanTakeCashBalanceView;

    /**
     * Created lazily by showPayPwdDialog and set back to null when dismissed, so each showing
     * after a dismiss inflates a new dialog.
     */
    private Dialog payPwdDialog;
    private ServiceFacade walletPresenter;
    /*是否设置支付密码*/
    private boolean payPwdSet;
    //启动类型
    private int startType;
    /**
     * Looked up with findViewById rather than a ButterKnife binding and always given a
     * circle-point badge in initViews.
     */
    private BGABadgeTextView payStatusBadge;
    /* 钱包实体类 */
    private WalletInfoResponse.WalletData walletData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @SuppressLint("ResourceType")
    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, false);
        StatusBarUtils.setStatusBarBackground(this, R.drawable.gradient_wallet_background);
        //启动类型
        startType = getIntent().getIntExtra("start_type", -1);
        mTitle.setText(R.string.balance);
        mRightHeadView.setText(R.string.balance_detail);

        payStatusBadge = findViewById(R.id.pay_settings_status);
        payStatusBadge.showCirclePointBadge();
        // Until wallet info arrives, payPwdSet is true, so onNotice shows the modify/forget
        // section and recharge and withdraw clicks go straight to their screens.
        payPwdSet = true;
        // Registered here and unregistered in onDestroy; the three @Subscribe methods receive
        // posts only in between.
        EventBus.getDefault().register(this);
        walletPresenter = new ServiceFacade(this);
        // The callback is set before getWalletInfo so the result can reach onWalletInfoLoaded or
        // onWalletInfoFailed.
        walletPresenter.setWalletInfoCallback(this);
        walletPresenter.getWalletInfo();

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Re-applies the visibility of the two password sections from payPwdSet, using the same
     * branches as onWalletInfoLoaded; run from onResume so the screen shows the last loaded state
     * when the user returns.
     */
    private void onNotice() {
        if (payPwdSet) {//支付密码已设置，显示修改支付密码和忘记支付密码
            mPaySettingsLayout.setVisibility(View.GONE);
            mPasswordSettingLayout.setVisibility(View.VISIBLE);
        } else {//未设置支付密码，显示设置支付密码
            mPaySettingsLayout.setVisibility(View.VISIBLE);
            mPasswordSettingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onNotice();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //不设置密码提示提框
    private void showPayPwdDialog() {
        // Dialog window is sized to 60% of screen width and 20% of height, for example 1080x1920
        // pixels gives 648x384.
        if (payPwdDialog == null) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pre_pay_pwd, null);
            payPwdDialog = new Dialog(this, R.style.MyDialog);
            payPwdDialog.setContentView(dialogView);
            Window dialogWindow = payPwdDialog.getWindow();
            WindowManager.LayoutParams dialogLayoutParams = dialogWindow.getAttributes();
            DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
            dialogLayoutParams.width = (int) (mDisplayMetrics.widthPixels * 0.6);
            dialogLayoutParams.height = (int) (mDisplayMetrics.heightPixels * 0.2);
            dialogWindow.setAttributes(dialogLayoutParams);
            Button confirmBtn = dialogView.findViewById(R.id.btn_confirm);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
            if (payPwdDialog != null) {
                payPwdDialog.dismiss();}}});
            payPwdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the reference makes the next call rebuild the dialog; the confirm
                    // listener checks for null before dismissing.
                    payPwdDialog = null;
                }
            });
        }
        payPwdDialog.show();
    }

    /**
     * Shows the set-password section but leaves payPwdSet and walletData as they were, so recharge
     * and withdraw still follow the previous flag.
     */
    @Override
    public void onWalletInfoFailed(int statusCode, String msg) {
        log.debug("MyShopLog:  getWalletInfoFailed...");
        ViewUtils.showToast(this, R.string.get_wallet_info_failed);
        mPaySettingsLayout.setVisibility(View.VISIBLE);
        mPasswordSettingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onWalletInfoLoaded(WalletInfoResponse.WalletData data) {
        log.debug("MyShopLog:  getWalletInfoSuccess...");
        /* 赋值钱包数据实体类 */
        walletData = data;

        /* 余额 */
        double balance = data.getBalance();
        // Only an exact 0 uses the zero string for both views; any other value, e.g. 12.5, is
        // formatted with "0.00" as 12.50, and the withdrawable text then comes from
        // getWithdrawAmount rather than from balance.
        if (balance == 0) {
            mBalanceView.setText(R.string.balance_zero);
            mCanTakeCashBalanceView.setText(R.string.balance_zero);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String temp = decimalFormat.format(balance);
            mBalanceView.setText(temp);//余额
            mCanTakeCashBalanceView.setText(data.getWithdrawAmount()); // 可用于提现的余额
        }
        /* 0:未设置支付密码；非0:已设置支付密码 */
        if (data.getpStatus() == 0) {
            payPwdSet = false;
            mPaySettingsLayout.setVisibility(View.VISIBLE);
            mPasswordSettingLayout.setVisibility(View.GONE);
        } else {
            payPwdSet = true;
            mPaySettingsLayout.setVisibility(View.GONE);
            mPasswordSettingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recharge and withdraw open their screens only when payPwdSet is true, otherwise the prompt
     * dialog appears; withdraw passes walletData, which is still null if no wallet info has
     * loaded.
     */
    @OnClick({R.id.head_left_icon, R.id.head_right_icon, R.id.recharge_layout, R.id.cash_layout, R.id
            .pay_settings_layout, R.id.modify_password_layout, R.id.forget_password_layout})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
            case R.id.head_right_icon:
                //余额流水
                intent = new Intent(this, WalletRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.recharge_layout:
                //充值
                if (payPwdSet) {
                    intent = new Intent(this, RechargeActivity.class);
                    startActivity(intent);
                } else {
                    showPayPwdDialog();
                }
                break;
            case R.id.cash_layout:
                //提现
                if (payPwdSet) {
                    intent = new Intent(this, TakeCashActivity.class);
                    /* 传递钱包实体类数据 */
                    intent.putExtra("wallet_data", walletData);
                    startActivity(intent);
                } else {
                    showPayPwdDialog();
                }
                break;
            case R.id.pay_settings_layout:
                //设置支付密码
                intent = new Intent(this, PhoneVerificationCodeActivity.class);
                // start_type is forwarded so the verification screen can pass it on to
                // SettingPayPasswordActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("start_type", startType);
                startActivity(intent);
                break;
            case R.id.modify_password_layout:
                //修改支付密码
                intent = new Intent(this, VerifyOriginalPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.forget_password_layout:
                //忘记支付密码
                intent = new Intent(this, PhoneVerificationCodeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Copies the bound WeChat openid and nickname into the kept wallet data so a later withdraw
     * screen receives them; ignored when no wallet info has loaded yet.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void bindWxAccountSuccess(ThirdPartyUser jsAuthResp) {
        if (walletData != null) {
            walletData.setWechatOpenid(jsAuthResp.getOpenid());
            walletData.setWechatUserName(jsAuthResp.getNickname());// 微信昵称
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void bindZfbAccountSuccess(String info) {
        // Every String posted on the bus arrives here; only ones starting with zfb_bind_success
        // are used, split on '&' with index 1 the Alipay account and index 2 the real name, e.g.
        // "zfb_bind_success&acc&name".
        if (walletData != null && info.startsWith("zfb_bind_success")) {
            String[] split = info.split("&");
            walletData.setAliAccount(split[1]);// 支付宝账号
            walletData.setAliUserName(split[2]);// 支付宝实名



        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void getDeleteItem(TakeCashSelectedItem msg) {
        // 删除微信绑定账号
        // 删除支付宝绑定账号

        int type = msg.getTakeCashType();
        if (walletData != null) {
            if (type == 1) {
                walletData.setWechatOpenid("");
                walletData.setWechatUserName("");
            } else if (type == 2) {
                walletData.setAliAccount("");
                walletData.setAliUserName("");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no bus events are delivered to the destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Overwrites startType, so a later set-password click forwards the new value; 1 posts
        // refresh_pay_interface and closes the wallet, any other value, including the -1 default,
        // reloads wallet info to refresh balance and pay status.
        startType = intent.getIntExtra("start_type", -1);
        if (startType == 1) {//发送刷新支付界面消息
            EventBus.getDefault().post(new PostEvent("refresh_pay_interface"));
            finish();
        } else {
            walletPresenter.getWalletInfo();
        }
    }
}
