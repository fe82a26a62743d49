/*
 * Wraps a WeChat SDK PayReq that is filled through the nested builder with the order parameters
 * from the server. pay creates an IWXAPI for the request's appId, registers it and sends the
 * request to open WeChat payment. The builder holds one PayReq and passes that same object to the
 * helper, so setters called after build still change what pay sends.
 */
package com.example.xhc.zijidedian.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: 用服务端下单返回的参数组成 PayReq, 通过微信 SDK 拉起微信支付;
 * 支付结果由 WXPayEntryActivity 接收
 */
public class WXPayHelper {

    private final PayReq request;

    private WXPayHelper(PayReq request) {
        this.request = request;
    }

    public void pay(Context context) {
        // appId must be set before pay. A separate api is created here, keyed to the order's
        // appId, instead of the shared one in ViewUtils.
        IWXAPI api = WXAPIFactory.createWXAPI(context, request.appId);
        api.registerApp(request.appId);
        api.sendReq(request);
    }

    public static class PayRequestBuilder {
        private final PayReq request = new PayReq();

        public PayRequestBuilder setAppId(String appId) {
            request.appId = appId;
            return this;
        }

        public PayRequestBuilder setPartnerId(String partnerId) {
            request.partnerId = partnerId;
            return this;
        }

        public PayRequestBuilder setPrepayId(String prepayId) {
            request.prepayId = prepayId;
            return this;
        }

        public PayRequestBuilder setPackageValue(String packageValue) {
            request.packageValue = packageValue;
            return this;
        }

        public PayRequestBuilder setNonceStr(String nonceStr) {
            request.nonceStr = nonceStr;
            return this;
        }

        public PayRequestBuilder setTimeStamp(String timeStamp) {
            request.timeStamp = timeStamp;
            return this;
        }

        public PayRequestBuilder setSign(String sign) {
            request.sign = sign;
            return this;
        }

        public WXPayHelper build() {
            return new WXPayHelper(request);
        }
    }
}
