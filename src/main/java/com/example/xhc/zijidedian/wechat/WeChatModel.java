/*
 * Runs the WeChat login as three asynchronous requests in sequence. login exchanges an
 * authorization code for an access token and openid, and fetchUserInfo then loads the user profile
 * with them. bindingMode chooses the ending: when false, judgeUser asks the app server about the
 * openid and hands its answer to JudgeListener; when true, the profile goes straight to
 * LoginListener. Errors in the first two steps go to LoginListener and errors in the judge step go
 * to JudgeListener. bindingMode is read when the profile arrives, so it must be set before then.
 */
package com.example.xhc.zijidedian.wechat;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.model.AccountModel;
import com.example.xhc.zijidedian.network.RetrofitApi;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.DeviceUtils;
import com.example.xhc.zijidedian.util.JsonUtils;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.network.bean.ThirdPartyJudgeRequest;
import com.example.xhc.zijidedian.network.bean.ThirdPartyJudgeResponse;
import com.example.xhc.zijidedian.network.bean.ThirdPartyUser;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 微信登录model
 */

public class WeChatModel extends AccountModel {
    private AppLogger logger = AppLogger.withTag("WeChatModel");
    private BaseView view;
    private LoginListener loginListener;
    private JudgeListener judgeListener;
    /**
     * This defaults to false, so the judge step runs unless setBindingMode(true) was called.
     */
    private boolean bindingMode;

    public WeChatModel(BaseView view) {
        super(view);
        this.view = view;
    }

    @Override
    public boolean login(String code) {
        // This returns false at once; the result arrives later through the listeners.
        fetchAccessToken(code);
        return false;
    }

    private void fetchAccessToken(String code){
        Map<String, String> maps = new HashMap<>();
        // These fields follow the OAuth2 authorization_code exchange: app id, app secret, the code
        // the client received, and the grant type.
        maps.put("appid", "YOUR_WECHAT_APP_ID");
        maps.put("secret", "YOUR_WECHAT_APP_SECRET");
        maps.put("code", code);
        maps.put("grant_type", "authorization_code");
        RetrofitApi.requestWeixinToken(maps)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String jsonData) {
                        onTokenResponse(jsonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  getWXToken   onError...   msg = " + e.toString());
                        if (loginListener!=null)
                            loginListener.onLoginError(e.getMessage());
                    }
                });
    }

    /**
     * Fields missing from the JSON come out as null and are passed on to fetchUserInfo as they
     * are.
     */
    private void onTokenResponse(String jsonData){
        Map<String, Object> m = JsonUtils.parseJsonToMap(jsonData);
        String token = (String) m.get("access_token");
        String openid = (String) m.get("openid");
        fetchUserInfo(token, openid);
    }

    private void fetchUserInfo(final String token, final String openId){
        Map<String, String> maps = new HashMap<>();
        maps.put("access_token", token);
        maps.put("openid", openId);
        RetrofitApi.fetchThirdPartyUser(maps)
                .subscribe(new Observer<ThirdPartyUser>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ThirdPartyUser userInfo) {
                        onUserInfoReceived(userInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loginListener!=null)
                            loginListener.onLoginError(e.getMessage());
                    }
                });
    }

    private void onUserInfoReceived(ThirdPartyUser u){
        // The default path checks the user with the app server; binding mode skips that check and
        // returns the profile itself.
        if (!bindingMode){
            judgeUser(u);
        }else {
            if (loginListener!=null)
                loginListener.onUserInfo(u);
        }
    }

    private void judgeUser(final ThirdPartyUser u){
        // This uses the same scheme as registration: a four-character random request id signed
        // with a fixed suffix, plus a dash-free name-based UUID of the device id. The app channel
        // is sent as well.
        String requestId = UUID.randomUUID().toString().trim().substring(0, 4);
        String text2 = "YOUR_SIGN_SALT";
        String token = requestId + text2;
        String aops = ViewUtils.signature(token);
        String imei = DeviceUtils.getDeviceId(ZJDDApplication.getAppContext());
        UUID uuid = UUID.nameUUIDFromBytes(imei.getBytes());
        String uid = uuid.toString().replaceAll("-", "");
        ThirdPartyJudgeRequest r = new ThirdPartyJudgeRequest();
        // Only the openid is set on the judge request.
        r.setWxOpenId(u.getOpenid());
        RetrofitApi
                .judgeThirdPartyUser(r,requestId,aops,uid,ZJDDApplication.getChannel())
                .subscribe(new Observer<ThirdPartyJudgeResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ThirdPartyJudgeResponse thirdPartyJudgeResponse) {
                        onJudgeResult(thirdPartyJudgeResponse, u);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view!=null)
                            view.onShow();
                        if (judgeListener!=null)
                            judgeListener.onJudgeError(e.getMessage());
                    }
                });
    }

    /**
     * The view is restored before the listener runs, and the openid is passed on its own as well
     * as inside the user.
     */
    private void onJudgeResult(ThirdPartyJudgeResponse tr, ThirdPartyUser u){
        if (view!=null)
            view.onShow();
        if (judgeListener!=null)
            judgeListener.onJudged(tr,u,u.getOpenid());
    }

    public void setLoginListener(LoginListener listener){
        this.loginListener = listener;
    }

    public void setJudgeListener(JudgeListener listener){
        this.judgeListener = listener;
    }

    public void setBindingMode(boolean bindingMode) {
        this.bindingMode = bindingMode;
    }

    public interface LoginListener{
        void onUserInfo(ThirdPartyUser userInfo);
        void onLoginError(String msg);
    }

    public interface JudgeListener{
        void onJudged(ThirdPartyJudgeResponse response,ThirdPartyUser user,String openId);
        void onJudgeError(String msg);
    }
}
