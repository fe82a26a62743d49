/*
 * Receives WeChat Pay results and reports success to the app through EventBus. The launching
 * intent, and any later one from onNewIntent, is handed to the WeChat API with this activity as
 * handler, which leads to onResp. onResp logs the result code, posts notify_wechat_pay_success
 * only for code 0, and finishes the activity in every case. The lifecycle overrides only log.
 */
package com.example.xhc.zijidedian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.xhc.zijidedian.base.event.PostEvent;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private AppLogger logger = AppLogger.withTag("WXPayEntryActivity");

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ViewUtils.getWxApi().handleIntent(getIntent(), this);
        
        logger.debug("MyShopLog:  ===================WXPayEntryActivity=====================>>  onCreate()...");
    }

    
    @Override
    protected void onDestroy() {
        logger.debug("MyShopLog:  ===================WXPayEntryActivity=====================>>  onDestroy()...");
        
        super.onDestroy();
    }
    
    
    @Override
    protected void onNewIntent(Intent intent) {
        
        logger.debug("MyShopLog:  ===================WXPayEntryActivity=====================>>  onNewIntent()...");
        
        super.onNewIntent(intent);
        
        // setIntent makes getIntent return the newest intent, so later reads see this payment
        // result rather than the launching one.
        setIntent(intent);
        ViewUtils.getWxApi().handleIntent(intent, this);     
    }

    @Override
    protected void onResume() {
        
        logger.debug("MyShopLog:  ===================WXPayEntryActivity=====================>>  onResume()...");
        
        super.onResume();
    }

    @Override
    protected void onStop() {
        
        logger.debug("MyShopLog:  ===================WXPayEntryActivity=====================>>  onStop()...");
        
        super.onStop();
    }
    

    @Override
    public void onReq(BaseReq req) {
        logger.debug("MyShopLog:  ===>>>  微信请求第三方。。。。 ");
    }
    

    @Override
    public void onResp(BaseResp resp) {
        logger.debug("MyShopLog:  ===>>>  第三方请求微信。。。。 ");
        
        int errCode = resp.errCode;
        logger.debug("MyShopLog:  ===>>>  errCode = " + errCode);
        
        // 0 is success; -1 and -2 are only logged, with messages for a configuration error and a
        // cancel, and any other code also goes straight to finish.
        switch (errCode) {
            case 0:
                logger.debug("MyShopLog:  ===>>  微信支付成功。。。。");
                // Unlike the login events, this string has no trailing space, and receivers must
                // match it exactly.
                EventBus.getDefault().post(new PostEvent("notify_wechat_pay_success"));
                break;
            
            case -1:
                logger.debug("MyShopLog:  ===>>  配置信息错误。。");
                break;
                
            case -2:
                logger.debug("MyShopLog:  ===>>  微信支付取消。。。。");
                break;
            
        }
        
        finish();
    }
}
