/*
 * Runs an Alipay payment off the main thread and hands the SDK's resultStatus code back on the
 * main thread. Outside this class, instances come from AliPayBuilder.build(), because the
 * constructor is private. Call setActivity before pay. The callback field is read only when the
 * result is posted, so the page set at that moment receives it. A page that does not implement
 * AlipayCallback gets nothing.
 */
package com.example.xhc.zijidedian.util.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.example.xhc.zijidedian.util.AppLogger;

import java.util.Map;

/**
 * 支付宝支付: 把服务端签好的订单交给支付宝 SDK, 在主线程把结果码(resultStatus)回调给 setActivity 设置的页面
 */
public class AliPay {

    private AppLogger logger = AppLogger.withTag("AliPay");
    private AlipayCallback callback;

    private AliPay() {
    }

    /** 设置接收支付结果的页面, 页面实现了 AlipayCallback 才会收到结果 */
    public void setActivity(Activity activity) {
        // Any activity that does not implement the callback clears it, so later results are only
        // logged.
        callback = activity instanceof AlipayCallback ? (AlipayCallback) activity : null;
    }

    /** 支付调用会阻塞, 所以放在子线程里执行 */
    public void pay(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final String resultStatus = result.get("resultStatus");
                logger.debug("MyShopLog:  alipay  resultStatus = " + resultStatus + "  memo = " + result.get("memo"));
                // Posting to the main looper lets the page touch its views inside onZfbPayResult.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onZfbPayResult(resultStatus);
                        }
                    }
                });
            }
        }).start();
    }

    public interface AlipayCallback {
        /** 9000 支付成功，8000 / 6004 处理中，6001 用户取消，其余为支付失败 */
        void onZfbPayResult(String result);
    }

    public static class AliPayBuilder {
        public AliPay build() {
            return new AliPay();
        }
    }
}
