/*
 * Lets the user pick a payment method and an amount, asks ServiceFacade to create a recharge
 * order, then hands the returned payment data to AliPay or WXPayHelper. Taps on the payment
 * layouts set payType and the check boxes, and the text watcher keeps hasMoneyInput current. The
 * recharge button checks both before it calls presenter.recharge. Results come back through
 * RechargeCallback, AlipayCallback or an EventBus PostEvent. Success on either payment path opens
 * RechargeSuccessActivity and closes this screen.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.base.event.PostEvent;
import com.example.xhc.zijidedian.facade.ServiceFacade;
import com.example.xhc.zijidedian.facade.SettingModel;
import com.example.xhc.zijidedian.network.bean.wallet.RechargeRequest;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.util.WXPayHelper;
import com.example.xhc.zijidedian.util.alipay.AliPay;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RechargeActivity extends BaseActivity implements SettingModel.RechargeCallback, AliPay.AlipayCallback {

    @BindView(R.id.head_title)
    TextView mTitle;

    @BindView(R.id.head_right_icon)
    TextView mRightView;

    @BindView(R.id.wx_pay_layout)
    LinearLayout mWxPayLayout;

    @BindView(R.id.zfb_pay_layout)
    LinearLayout mZfbPayLayout;

    @BindView(R.id.cb_wx_pay)
    CheckBox mWxCheckBox;

    @BindView(R.id.cb_zfb_pay)
    CheckBox mZfbCheckBox;

    @BindView(R.id.et_recharge_money)
    EditText mMoneyEditText;

    @BindView(R.id.btn_recharge)
    Button mRechargeBtn;

    private int payType;    //  1 代表 微信支付， 2 代表 支付宝支付
    private boolean hasMoneyInput;  //  是否已经输入金额

    /**
     * Created on the first onRetry call and reused after that; onShow dismisses it only if it
     * exists.
     */
    private LoadingDialog loadingDialog;

    /**
     * Set in initViews, which also registers this activity as the recharge callback, so order
     * results come back to onRechargeSucceeded and onRechargeFailed.
     */
    private ServiceFacade presenter;

    private AppLogger logger = AppLogger.withTag("RechargeActivity");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        // Paired with the guarded unregister in onDestroy; without this registration
        // getPaySuccessful never receives the WeChat success event.
        EventBus.getDefault().register(this);
        mTitle.setText(R.string.recharge);
        mRightView.setVisibility(View.GONE);
        // 0 means no method is chosen yet, so the recharge button refuses to proceed until a
        // layout tap sets 1 or 2.
        payType = 0;
        presenter = new ServiceFacade(this);
        presenter.setRechargeCallback(this);
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.head_left_icon, R.id.zfb_pay_layout, R.id.wx_pay_layout, R.id.btn_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
            case R.id.zfb_pay_layout:
                // Choosing one method unchecks the other, so the check boxes always match payType.
                payType = 2;
                mWxCheckBox.setChecked(false);
                mZfbCheckBox.setChecked(true);
                break;
            case R.id.wx_pay_layout:
                payType = 1;
                mWxCheckBox.setChecked(true);
                mZfbCheckBox.setChecked(false);
                break;
            case R.id.btn_recharge:
                // The checks run in order: amount present, method chosen, then format. Only the
                // first one that fails shows a toast.
                if (!hasMoneyInput) {
                    ViewUtils.showToast(RechargeActivity.this, R.string.recharge_money_input_tips);
                } else if (payType == 0) {
                    ViewUtils.showToast(RechargeActivity.this, R.string.pay_type_tips);
                } else if (!mMoneyEditText.getText().toString().startsWith(".")){
                    double money;
                    try {
                        // Parses "12.5" to 12.5. Text such as "1..2" throws, and the break skips
                        // the request.
                        money = Double.valueOf(mMoneyEditText.getText().toString());
                    } catch (NumberFormatException e) {
                        ViewUtils.showToast(RechargeActivity.this, R.string.correct_recharge_tips);
                        break;
                    }
                    RechargeRequest rechargeRequest = new RechargeRequest(money,
                            payType, "", "2");
                    // The order result arrives later in onRechargeSucceeded or onRechargeFailed.
                    presenter.recharge(rechargeRequest);
                } else {
                    ViewUtils.showToast(RechargeActivity.this, R.string.correct_recharge_tips);
                }
                break;
        }
    }

    @OnTextChanged(value = R.id.et_recharge_money,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextAfterChange() {
        // Runs after every edit through the binding's text watcher, so clearing the field turns
        // the flag back off.
        hasMoneyInput = mMoneyEditText.getText().length() > 0;
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onRechargeSucceeded(int payType, Map<String, Object> result) {
        logger.debug("MyShopLog:     onRechargeSuccess...");
        try {
            // The payment data sits under the success key. A missing key or a wrong type throws
            // and is caught below, so no payment starts and only a log line is written.
            Map<String,Object> payInfo = (Map<String,Object>)result.get("success");
            // This payType is the value passed into the callback, not the field, and it picks
            // which payment client gets the data.
            if (payType == 2) {
                String sign = (String) payInfo.get("body");
                AliPay payClient = new AliPay.AliPayBuilder().build();
                payClient.setActivity(RechargeActivity.this);
                // The outcome comes back through onZfbPayResult, because this activity is the
                // AlipayCallback.
                payClient.pay(RechargeActivity.this,sign);
            } else if(payType == 1) {
                String prepayId = (String) payInfo.get("prepayId");
                String paySign = (String) payInfo.get("paySign");
                String nonceStr = (String) payInfo.get("nonceStr");
                String timeStamp = (String) payInfo.get("timeStamp");
                WXPayHelper wxPayClient = new WXPayHelper.PayRequestBuilder()
                        .setAppId("YOUR_WECHAT_APP_ID")
                        .setPartnerId("YOUR_WECHAT_PARTNER_ID")
                        .setPrepayId(prepayId)
                        .setPackageValue("Sign=WXPay")
                        .setNonceStr(nonceStr)
                        .setSign(paySign)
                        .setTimeStamp(timeStamp)
                        .build();
                // WeChat success is reported later through the EventBus event handled in
                // getPaySuccessful, not through a direct callback.
                wxPayClient.pay(ZJDDApplication.getAppContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug("MyShopLog:   recharge error  msg = " + e.toString());
        }
    }

    @Override
    public void onRechargeFailed(String msg) {
        logger.debug("MyShopLog:   onRechargeFailed...    reason = " + msg);
    }

    @Override
    public void onZfbPayResult(String result) {
        logger.debug("MyShopLog:    onZfbPay...");
        //  9000 支付成功，8000 / 6004 处理中，6001 用户取消，其余为支付失败
        String handlingLog = null;
        // Both handling codes only set handlingLog, so the shared log line and toast after the
        // switch run once for either code.
        switch (result) {
            case "9000":
                logger.debug("MyShopLog:   onZfbPay   pay successful...");
                // Only this case leaves the screen; cancellation, handling and failure keep the
                // user here to try again.
                startActivity(new Intent(RechargeActivity.this, RechargeSuccessActivity.class));
                finish();
                break;
            case "8000" :
                handlingLog = "MyShopLog:   onZfbPay  handling...";
                break;
            case "6001" :
                logger.debug("MyShopLog: onZfbPay   cancel_pay...");
                ViewUtils.showToast(RechargeActivity.this, R.string.cancel_pay);
                break;
            case "6004" :
                handlingLog = "MyShopLog:  onZfbPay  handling...";
                break;
            default :
                ViewUtils.showToast(RechargeActivity.this, R.string.pay_fail);
                logger.debug("MyShopLog:  onZfbPay   pay_fail...");
                break;
        }
        if (handlingLog != null) {
            logger.debug(handlingLog);
            ViewUtils.showToast(RechargeActivity.this, R.string.handling);
        }
    }

    @Subscribe
    public void getPaySuccessful(PostEvent event) {
        // Any other PostEvent string is ignored.
        if ("notify_wechat_pay_success".equals(event.getPostEvent())) {
            startActivity(new Intent(RechargeActivity.this, RechargeSuccessActivity.class));
            finish();
        }
    }

    @Override
    public void onShow() {
        // Hides the loading dialog if onRetry has created it; before that the call does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRetry() {
        if (loadingDialog == null) {
            // One dialog instance is reused, so repeated calls never stack dialogs.
            loadingDialog = new LoadingDialog(RechargeActivity.this);
        }
        loadingDialog.show();
    }
}
