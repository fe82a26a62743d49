/*
 * Withdraws wallet balance to a chosen account after pay-password verification. initViews reads
 * the "wallet_data" extra to show the withdrawable balance and any linked account.
 * onActivityResult and two EventBus subscribers then keep the shown account, cashType and
 * walletData in step with later changes. Taking cash checks the balance and amount, opens a
 * VerifyPayPwdDialog, and calls verifyPayPassword once six digits are typed. onPayPasswordVerified
 * then posts takeCash with the amount and with cashType as the channel, and success opens
 * TakeCashSuccessActivity.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.base.event.TakeCashSelectedItem;
import com.example.xhc.zijidedian.facade.ServiceFacade;
import com.example.xhc.zijidedian.facade.SettingModel;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.network.bean.ThirdPartyUser;
import com.example.xhc.zijidedian.network.bean.wallet.WalletInfoResponse;
import com.example.xhc.zijidedian.view.weight.VerifyPayPwdDialog;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class TakeCashActivity extends BaseActivity implements SettingModel.TakeCashCallback, SettingModel.PayVerifyCallback{
    private AppLogger logger = AppLogger.withTag("TakeCashActivity");

    @BindView(R.id.head_right_icon)
    TextView mRightView;
    @BindView(R.id.head_title)
    TextView mTitle;
    @BindView(R.id.tv_balance)
    TextView mBalanceView;
    @BindView(R.id.et_take_cash)
    EditText mCashEditText;
    @BindView(R.id.add_cash_account)
    Button mTakeCashBtn;
    @BindView(R.id.account_layout)
    RelativeLayout mAccountLayout;
    @BindView(R.id.account_icon)
    ImageView mAccountIcon;
    @BindView(R.id.account_user)
    TextView mAccountName;

    /**
     * May be null if the extra is missing. Every write to it is guarded, and it is passed on to
     * AddCashAccountActivity.
     */
    private WalletInfoResponse.WalletData walletData;

    /**
     * 0 means no account is shown, 1 the wechat account and 2 the ali account. The value is sent
     * as the withdrawal channel.
     */
    private int cashType;
    /**
     * Set by onTextChange and read by showPasswordDialog.
     */
    private boolean hasAmountInput;
    private ServiceFacade presenter;
    /**
     * Built on demand and set back to null by onDelete, so the next withdrawal builds a fresh
     * dialog.
     */
    private VerifyPayPwdDialog passwordDialog;

    private LoadingDialog loadingDialog;

    @OnClick({R.id.head_left_icon, R.id.btn_all_take_cash, R.id.btn_take_cash, R.id.account_layout, R.id.add_cash_account})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.head_left_icon:
                finish();
                break;

            case R.id.btn_all_take_cash:
                // Copies the balance text as shown. This fires onTextChange, so hasAmountInput
                // becomes true for a non-empty balance.
                mCashEditText.setText(mBalanceView.getText().toString());
                break;

            case R.id.btn_take_cash:
                showPasswordDialog();
                break;

            // Both account views launch the same request, code 300, carrying the current
            // walletData and cashType. onActivityResult handles the reply.
            case R.id.account_layout:
                intent = new Intent(this, AddCashAccountActivity.class);
                intent.putExtra("wallet_data", walletData);
                intent.putExtra("cashType", cashType);
                startActivityForResult(intent, 300);
                break;

            case R.id.add_cash_account:
                intent = new Intent(this, AddCashAccountActivity.class);
                intent.putExtra("wallet_data", walletData);
                intent.putExtra("cashType", cashType);
                startActivityForResult(intent, 300);
                break;
        }
    }

    /**
     * Replaces the add-account button with the account row. The last call wins, so callers set
     * priority by call order.
     */
    private void showAccount(int cashType, String userName, int iconRes) {
        //显示相应的账户信息
        this.cashType = cashType;

        mTakeCashBtn.setVisibility(View.GONE);
        mAccountLayout.setVisibility(View.VISIBLE);
        mAccountIcon.setImageResource(iconRes);
        mAccountName.setText(userName);
    }

    private void showPasswordDialog() {
        // The checks run in order and each stops with a toast: a balance of 0 or less, then an
        // empty amount field, then an amount starting with ".".
        double balanceValue = Double.valueOf(mBalanceView.getText().toString());
        if(balanceValue <= 0) {
            ViewUtils.showToast(TakeCashActivity.this, R.string.take_cash_no_money_tips);
            return;
        } else if(!hasAmountInput) {
            ViewUtils.showToast(TakeCashActivity.this, R.string.take_cash_money_tips);
            return;
        } else if(mCashEditText.getText().toString().startsWith(".")) {
            ViewUtils.showToast(TakeCashActivity.this, R.string.correct_recharge_tips);
            return;
        }

        // The dialog and its listener are created together on first use and reused until onDelete
        // drops them.
        if(passwordDialog == null) {
            passwordDialog = new VerifyPayPwdDialog(this);
            VerifyPayPwdDialog.PwdKeyboardListener keyboardListener = new VerifyPayPwdDialog.PwdKeyboardListener() {
                @Override
                public void onInput(String password, int passwordLength) {
                    // Only a full six-character entry triggers verification, and the current time
                    // in milliseconds is sent with it.
                    if(password.length() == 6) {
                        long currentTime = System.currentTimeMillis();
                        presenter.verifyPayPassword(password, currentTime);
                    }
                }

                // onClear opens PhoneVerificationCodeActivity and leaves the dialog as it is.
                @Override
                public void onClear() {
                    Intent intent = new Intent(TakeCashActivity.this, PhoneVerificationCodeActivity.class);
                    startActivity(intent);
                }

                // onDelete dismisses the dialog and drops the reference, so showPasswordDialog
                // builds a new one next time.
                @Override
                public void onDelete() {
                    if(passwordDialog != null) {
                        passwordDialog.dismiss();
                        passwordDialog = null;
                    }
                }
            };

            passwordDialog.setListener(keyboardListener);
        }

        passwordDialog.show();
    }

    @Override
    public void onTakeCashSucceeded() {
        logger.debug("MyShopLog:    onTakeCashSuccess...");
        Intent intent = new Intent(TakeCashActivity.this, TakeCashSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onTakeCashFailed(String message) {
        logger.debug("MyShopLog:     onTakeCashFailed...");
        ViewUtils.showToast(this, message);
    }

    /**
     * Runs after verification succeeds. The amount is read from the field at this moment and sent
     * as a number (for example "12.5" becomes 12.5), with cashType as the channel.
     */
    @Override
    public void onPayPasswordVerified() {
        logger.debug("MyShopLog:    onVerifySuccess...");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amount", Double.valueOf(mCashEditText.getText().toString()));
            jsonObject.put("channel", cashType);
            presenter.takeCash(jsonObject.toString());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPayPasswordWrong(String message) {
        logger.debug("MyShopLog:  onVerifyFailed...");
        ViewUtils.showToast(this, message);
    }

    /**
     * Delivered through EventBus after registration in initViews. It shows the wechat account
     * (type 1) and records its openid and nickname in walletData.
     */
    @Subscribe
    public void bindWxAccountSuccess(ThirdPartyUser event) {
        int cashType = 1;
        String userName = event.getNickname();

        showAccount(cashType, userName, R.mipmap.wx_pay);

        if(walletData != null) {
            walletData.setWechatOpenid(event.getOpenid());
            walletData.setWechatUserName(event.getNickname());
        }
    }

    @Override
    public void onShow() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Clears the walletData fields for the deleted type only; the account row on screen is left
     * unchanged.
     */
    @Subscribe
    public void getDeleteItem(TakeCashSelectedItem event) {
        logger.debug("MyShopLog:  getDeleteItem...    ");

        int cashType = event.getTakeCashType();
        if(walletData != null) {
            if(cashType == 1) {
                walletData.setWechatOpenid("");
                walletData.setWechatUserName("");
            } else if(cashType == 2) {
                walletData.setAliAccount("");
                walletData.setAliUserName("");
            }
        }
    }

    @Override
    public void onRetry() {
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.show();
    }

    /**
     * The status bar mode is set here, before the layout id is returned.
     */
    @Override
    protected int getLayoutId() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        return R.layout.activity_take_cash;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);

        mRightView.setVisibility(View.GONE);
        mTitle.setText(R.string.cash);

        presenter = new ServiceFacade(this);
        presenter.setPayVerifyCallback(this);
        presenter.setTakeCashCallback(this);

        cashType = 0;

        // The balance shows getWithdrawAmount, or the balance_zero string when that value is
        // empty.
        walletData = (WalletInfoResponse.WalletData)getIntent().getSerializableExtra("wallet_data");
        if(walletData != null) {
            String cash = walletData.getWithdrawAmount();

            if(TextUtils.isEmpty(cash)) {
                mBalanceView.setText(R.string.balance_zero);
            } else {
                mBalanceView.setText(cash);
            }

            String userNameZ = walletData.getAliUserName();
            String userNameWx = walletData.getWechatUserName();

            // Ali is applied first and wechat second, so with both names present the wechat
            // account is shown and cashType ends as 1.
            if(!TextUtils.isEmpty(userNameZ)) {
                showAccount(2, userNameZ, R.mipmap.zfb_pay);
            }

            if(!TextUtils.isEmpty(userNameWx)) {
                showAccount(1, userNameWx, R.mipmap.wx_pay);
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 300 with RESULT_OK is handled. An empty list means every account was
        // removed: the add button returns, cashType falls to 0 and all account fields in
        // walletData are blanked.
        if(requestCode == 300 && resultCode == RESULT_OK) {
            ArrayList<TakeCashSelectedItem> resultList = (ArrayList<TakeCashSelectedItem>)data.getSerializableExtra("result_data");
            if(resultList.size() <= 0) {
                mTakeCashBtn.setVisibility(View.VISIBLE);
                mAccountLayout.setVisibility(View.GONE);
                cashType = 0;
                if(walletData != null) {
                    walletData.setWechatOpenid("");
                    walletData.setWechatUserName("");
                    walletData.setAliAccount("");
                    walletData.setAliUserName("");
                }
            } else {
                // Each item updates the stored name for its type. Only items marked selected
                // change the shown account, so if several are selected the last one in the list
                // wins.
                for(TakeCashSelectedItem item : resultList) {
                    int cashType = item.getTakeCashType();
                    if(cashType == 1) {
                        if(item.isSelected()) {
                            showAccount(cashType, item.getUserName(), R.mipmap.wx_pay);
                        }

                        if(walletData != null) {
                            walletData.setWechatUserName(item.getUserName());
                        }
                    } else if(cashType == 2) {
                        if(item.isSelected()) {
                            showAccount(cashType, item.getUserName(), R.mipmap.zfb_pay);
                        }

                        if(walletData != null) {
                            walletData.setAliUserName(item.getUserName());
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check keeps unregister from being called when initViews never
        // registered this activity.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @OnTextChanged(value = R.id.et_take_cash, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChange() {
        // Any non-empty text counts as input; the format is checked later in showPasswordDialog.
        if(mCashEditText.getText().length() > 0) {
            hasAmountInput = true;
        } else {
            hasAmountInput = false;
        }
    }
}
